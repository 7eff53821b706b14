/*
 * Requires a non-blank CategoryTitle label before a category is saved and fills a blank sys_Title
 * from it. The label is read in the logged-on user's language, falling back to the configured
 * default language when there is no user context. A title set only in another language is
 * therefore rejected. The steps match the application title check.
 */
package com.wellavan.workplace.impl.resource.definition.extensions;

import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.sdk.exceptions.SDKPropertySaveException;
import com.axemble.vdoc.sdk.interfaces.IDynamicLocalizationsWrapper;
import com.wellavan.workplace.sdk.beans.ICategory;
import com.wellavan.workplace.sdk.extensions.AbstractTitleNotEmptyResourceDefinitionExtension;
import com.wellavan.workplace.sdk.modules.IBeanModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import org.apache.commons.lang.StringUtils;

/**
 * Categorie extension manager
 * 
 */
public class CategoryDocumentExtension extends AbstractTitleNotEmptyResourceDefinitionExtension {
	protected IBeanModule<ICategory> getBeanModule() {
		return WorkplaceModuleFactory.getCategoryModule();
	}

	@Override
	public boolean onBeforeSave() {
		String language = ConfigurationHelper.getDefaultLanguage();
		if (getWorkflowModule().getLoggedOnUserContext() != null) {
			language = getWorkflowModule().getLoggedOnUserContext().getLanguage();
		}
		IDynamicLocalizationsWrapper categoryTitle = (IDynamicLocalizationsWrapper) getResource().getValue("CategoryTitle");
		String title = categoryTitle.getLabel(language);
		if (StringUtils.isBlank(title)) {
			throw new SDKPropertySaveException("LG_MANDATORY_VALUE", "CategoryTitle");
		}
		String sysTitle = (String) getResource().getValue("sys_Title");
		if (StringUtils.isBlank(sysTitle)) {
			// Only a blank sys_Title is filled, so an existing one stays even when it differs from
			// the new label.
			getResource().setValue("sys_Title", title);
		}
		return super.onBeforeSave();
	}
}
