package com.wellavan.workplace.impl.resource.definition.extensions;

import com.axemble.vdoc.VDocManagers;
import com.axemble.vdoc.directory.domain.User;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.SDKPropertySaveException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.wellavan.workplace.sdk.beans.IBranding;
import com.wellavan.workplace.sdk.extensions.AbstractTitleNotEmptyResourceDefinitionExtension;
import com.wellavan.workplace.sdk.modules.IBeanModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import org.apache.commons.lang.StringUtils;
import org.apache.turbine.services.security.AbstractUserAccount;
import org.apache.turbine.services.security.UserAccount;

/**
 * Branding manager extension
 * 
 */
public class BrandingDocumentExtension extends AbstractTitleNotEmptyResourceDefinitionExtension {
	@Override
	public boolean onBeforeSave() {
		// On vérifie que le custom branding contienne bien un titre
		String title = (String) getResource().getValue("sys_Title");
		if (StringUtils.isBlank(title)) {
			throw new SDKPropertySaveException("LG_MANDATORY_VALUE", "sys_Title");
		}
		return super.onBeforeSave();
	}

	protected IBeanModule<IBranding> getBeanModule() {
		return WorkplaceModuleFactory.getBrandingModule();
	}

	@Override
	public boolean onAfterSave() {
		// Refresh of logged on user to apply new configuration
		if (Navigator.getNavigator() != null) {
			IDirectoryModule directoryModule = Modules.getDirectoryModule();
			try {
				// The session account's user is replaced with a freshly loaded one, so the new
				// branding is picked up.
				UserAccount ua = (UserAccount) Navigator.getNavigator().getExecutionContext().getRequest().getSession().getAttribute("portalUserAccount");
				User user = VDocManagers.getDirectoryManager().getUser(ua.getUser().getId());
				IContext context = directoryModule.getSysadminContext();
				// The user is saved under the sysadmin context inside a directory transaction. The finally
				// block rolls back what a failed save left open and releases the module.
				directoryModule.beginTransaction();
				((AbstractUserAccount) ua).setUser(user);
				user.save(context);
				directoryModule.commitTransaction();
			} finally {
				if (directoryModule.isTransactionActive()) {
					directoryModule.rollbackTransaction();
				}
				Modules.releaseModule(directoryModule);
			}
		}
		return super.onAfterSave();
	}
}
