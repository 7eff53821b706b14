package com.wellavan.workplace.impl.application.builder.factory;

import com.wellavan.workplace.impl.application.builder.IApplicationBuilder;
import com.wellavan.workplace.impl.entity.DocumentApplicationEntity;
import com.wellavan.workplace.impl.entity.LinkApplicationEntity;
import com.wellavan.workplace.impl.entity.ProcessApplicationEntity;
import com.wellavan.workplace.impl.entity.SSOLinkApplicationEntity;
import com.wellavan.workplace.impl.modules.ApplicationModule;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.events.SDKExtensionInvocationHandler;
import com.wellavan.workplace.sdk.extension.IApplicationBuilderExtension;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.Validate;

/**
 * Creates the appropriate {@link IApplicationBuilder} implementation based on 
 * the passed application entity.
 * 
 */
public class ApplicationBuilderFactory {

	/**
	 * The builder implementations are named as strings and loaded reflectively, so a renamed
	 * or moved builder class fails only at runtime.
	 */
	private static final String IMPL_PACKAGE = "com.wellavan.workplace.impl.application.builder.";
	/**
	 * Keys are exact runtime classes. The lookup uses getClass(), so a subclass of a
	 * registered entity finds no builder.
	 */
	private static final Map<Class<?>, String> APPLICATION_ENTITY_CLASS_TO_BUILDER_IMPL;

	static {
		APPLICATION_ENTITY_CLASS_TO_BUILDER_IMPL = new HashMap<>();

		APPLICATION_ENTITY_CLASS_TO_BUILDER_IMPL.put(ProcessApplicationEntity.class, IMPL_PACKAGE+"ProcessApplicationBuilder");
		APPLICATION_ENTITY_CLASS_TO_BUILDER_IMPL.put(LinkApplicationEntity.class, IMPL_PACKAGE+"LinkApplicationBuilder");
		// SSO link entities share the plain link builder.
		APPLICATION_ENTITY_CLASS_TO_BUILDER_IMPL.put(SSOLinkApplicationEntity.class, IMPL_PACKAGE+"LinkApplicationBuilder");
		APPLICATION_ENTITY_CLASS_TO_BUILDER_IMPL.put(DocumentApplicationEntity.class, IMPL_PACKAGE+"DocumentApplicationBuilder");

	}

	/**
	 * @param application the application entity to build
	 * @return the builder, proxied with the registered builder extensions
	 */
	public static IApplicationBuilder getApplicationBuilder(IApplication application) {
		Validate.notNull(application);
		Class<?> applicationEntityClass = application.getClass();

		try {
			// Try-with-resources closes the module on every path, including when no builder is
			// registered or loading fails.
			try(ApplicationModule applicationModule = (ApplicationModule) WorkplaceModuleFactory.getApplicationModule();) {

				String className = APPLICATION_ENTITY_CLASS_TO_BUILDER_IMPL.get(applicationEntityClass);
				// This is null for any IApplication whose concrete class is not one of the four
				// registered keys.
				if(className == null ) {
					throw new IllegalStateException("Implementation not found for classname : " + applicationEntityClass.getName());
				}

				Class<?> implClass = Class.forName(className);
				// The builder needs an accessible no-argument constructor; otherwise this throws
				// and the failure is wrapped below.
				IApplicationBuilder applicationBuilder = (IApplicationBuilder) implClass.newInstance();
				
				Collection<IApplicationBuilderExtension> applicationBuilderExtensions = applicationModule.<IApplicationBuilderExtension>getExtensionClasses(application, IApplicationBuilderExtension.class);
				applicationBuilder = proxify(applicationBuilder, applicationBuilderExtensions);
				return applicationBuilder;
			}
		} catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
			throw new IllegalStateException("No instance could be returned for " + applicationEntityClass.getName(), e);
		}
	}

	/**
	 * @param applicationBuilder the builder to wrap
	 * @param extensionClasses the extensions invoked around the builder calls
	 * @return a proxy of the builder
	 */
	private static IApplicationBuilder proxify(
			IApplicationBuilder applicationBuilder, Iterable<IApplicationBuilderExtension> extensionClasses) {

		SDKExtensionInvocationHandler<IApplicationBuilder> handler = new SDKExtensionInvocationHandler<IApplicationBuilder>(applicationBuilder, extensionClasses);
		// The proxy implements only IApplicationBuilder, so casting the result to a concrete
		// builder class fails.
		return (IApplicationBuilder) Proxy.newProxyInstance(ApplicationBuilderFactory.class.getClassLoader(), new Class[]{IApplicationBuilder.class}, handler);
	}

}
