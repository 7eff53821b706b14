/*
 * Validates an application resource before it is saved and keeps linked components in step with
 * its reference. onBeforeSave requires a non-blank ApplicationTitle label in the logged-on user's
 * language, or in the default language when there is no user context. It also copies that label
 * into sys_Title when sys_Title is blank. onPropertyChanged reacts to a sys_Reference edit: it
 * loads the stored copy of the resource to get the previous reference, then hands the old and new
 * values to an application builder that renames the associated components.
 */
package com.wellavan.workplace.impl.resource.definition.extensions;

import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.exceptions.SDKPropertySaveException;
import com.axemble.vdoc.sdk.interfaces.IDynamicLocalizationsWrapper;
import com.axemble.vdoc.sdk.interfaces.IProperty;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.impl.application.builder.IApplicationBuilder;
import com.wellavan.workplace.impl.application.builder.factory.ApplicationBuilderFactory;
import com.wellavan.workplace.impl.entity.ApplicationEntity;
import com.wellavan.workplace.impl.entity.factory.ApplicationEntityFactory;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.extensions.AbstractTitleNotEmptyResourceDefinitionExtension;
import com.wellavan.workplace.sdk.modules.IBeanModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;

/**
 * Application manager extension
 * 
 */
public class ApplicationDocumentExtension extends AbstractTitleNotEmptyResourceDefinitionExtension {
	protected IBeanModule<IApplication> getBeanModule() {
		return WorkplaceModuleFactory.getApplicationModule();
	}

	@Override
	public boolean onBeforeSave() {
		String language = ConfigurationHelper.getDefaultLanguage();
		// Without a logged-on user context, the configured default language is kept for reading
		// the label.
		if (getWorkflowModule().getLoggedOnUserContext() != null) {
			language = getWorkflowModule().getLoggedOnUserContext().getLanguage();
		}
		IDynamicLocalizationsWrapper appTitle = (IDynamicLocalizationsWrapper) getResource().getValue("ApplicationTitle");
		String title = appTitle.getLabel(language);
		if (StringUtils.isBlank(title)) {
			throw new SDKPropertySaveException("LG_MANDATORY_VALUE", "ApplicationTitle");
		}
		String sysTitle = (String) getResource().getValue("sys_Title");
		// An existing sys_Title is never overwritten, and only a blank one is filled. For example,
		// a null sys_Title with the label "HR" becomes "HR".
		if (StringUtils.isBlank(sysTitle)) {
			getResource().setValue("sys_Title", title);
		}
		return super.onBeforeSave();
	}

	public void onPropertyChanged(IProperty property, IUser loggedOnUser) {
		Validate.notNull(property);
		if ("sys_Reference".equals(property.getName())) {
			try {
				String newReference = (String) getResource().getValue("sys_Reference");
				// The resource being edited already holds the new value, so the old reference is
				// read from the copy stored under the same protocol URI.
				IStorageResource loadedResource = (IStorageResource) getWorkflowModule().getElementByProtocolURI(getResource().getProtocolURI());
				// When nothing is found under that URI, no rename takes place.
				if (loadedResource != null) {
					String oldReference = (String) loadedResource.getValue("sys_Reference");
					renameApplicationPage(oldReference, newReference);
				}
			} catch (ModuleException me) {
				// Lookup failures are logged and swallowed, so the property change goes through
				// without a rename.
				LOGGER.error(me.getMessage(), me);
			}
		}
	}

	private void renameApplicationPage(String oldReference, String newReference) {
		// Builds an entity from the current resource and asks the factory for the builder matching
		// that entity, which performs the rename.
		ApplicationEntity applicationEntity = ApplicationEntityFactory.getInstance((IStorageResource) getResource());
		IApplicationBuilder applicationBuilder = ApplicationBuilderFactory.getApplicationBuilder(applicationEntity);
		applicationBuilder.renameAssociatedComponents(oldReference, newReference);
	}
}
