package com.wellavan.workplace.impl.entity.factory;

import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.wellavan.workplace.impl.entity.ApplicationEntity;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.Validate;

/**
 * Factory to get the correct {@link ApplicationEntity} implementation depending on the documentstorageresource underlying data.
 *
 */
public class ApplicationEntityFactory {

  private static final String ENTITY_PACKAGE = "com.wellavan.workplace.impl.entity.";
  /**
   * Implementations are looked up by fully qualified class name and loaded at call time, so a
   * renamed or moved class fails only when that type is first requested.
   */
  private static final Map<ApplicationType, String> TYPE_TO_IMPL = new HashMap<>();

  static {
    TYPE_TO_IMPL.put(ApplicationType.LINK, ENTITY_PACKAGE + "LinkApplicationEntity");
    TYPE_TO_IMPL.put(ApplicationType.SSO_LINK, ENTITY_PACKAGE + "SSOLinkApplicationEntity");
    TYPE_TO_IMPL.put(ApplicationType.PROCESS, ENTITY_PACKAGE + "ProcessApplicationEntity");
    TYPE_TO_IMPL.put(ApplicationType.DOCUMENT, ENTITY_PACKAGE + "DocumentApplicationEntity");
  }

  /**
   * Factory method used to instantiate the correct {@link ApplicationEntity} implementation.
   *
   * @param data the application data
   * @param <T> the type of ApplicationEntity to return
   * @return an instance of ApplicationEntity
   */
  public static <T extends ApplicationEntity> T getInstance(IStorageResource data) {
    IStorageResource resource = Validate.notNull(data);
    // The "type" value must be stored as a Long; a missing value or another type throws before the
    // lookup.
    ApplicationType type = ApplicationType.valueOf(((Long) resource.getValue("type")).longValue());
    try {
      String className = TYPE_TO_IMPL.get(type);
      if (className == null)
        throw new IllegalStateException("Application type not found : " + type);
      // Unchecked cast: the caller's T is not verified here, so a mismatch surfaces as a
      // ClassCastException at the call site.
      Class<T> implClass = (Class<T>) Class.forName(className);
      // Each implementation must declare an accessible constructor taking exactly one
      // IStorageResource.
      return implClass.getDeclaredConstructor(IStorageResource.class).newInstance(resource);
    } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException |
        InvocationTargetException exception) {
      // Reflective failures, including an exception thrown by the constructor, are rethrown
      // unchecked with the type in the message.
      throw new IllegalStateException("No instance could be returned for " + type, exception);
    }
  }

}
