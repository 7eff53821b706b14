package com.wellavan.workplace.impl.process.extension.storage;

import com.axemble.vdoc.directory.ui.providers.sheets.OrganizationEditProvider;
import com.axemble.vdoc.directory.ui.providers.sheets.UserEditProvider;
import com.axemble.vdoc.sdk.document.extensions.BaseStorageResourceExtension;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractNavigation;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.foundation.screens.IScreen;

public class AddressStorageResourceExtension extends BaseStorageResourceExtension {

	@Override
	public boolean onAfterLoad() {
		boolean showOrganizationField=true;
		//Get the previous screen
		IScreen currentScreen=Navigator.getNavigator().popScreen();
		IScreen previousScreen=Navigator.getNavigator().getCurrentScreen();
		Navigator.getNavigator().pushScreen(currentScreen);
		//If we have a previous screen
		if (previousScreen!=null) {
			CtlAbstractNavigation navigation=(CtlAbstractNavigation) previousScreen.getRootWidget();
			if (navigation.getProvider() instanceof OrganizationEditProvider) {
				OrganizationEditProvider provider=(OrganizationEditProvider) navigation.getProvider();
				if (!provider.getOrganization().isPersistent()) {
					//Element is not saved yet, so save it
					provider.save();
				}
				//Organization is directly set
				getStorageResource().setValue("Organization", provider.getOrganization());
				//Hide the "Organization" field
				showOrganizationField=false;
			} else if (navigation.getProvider() instanceof UserEditProvider) {
				UserEditProvider provider=(UserEditProvider) navigation.getProvider();
				//Organization of the user is directly set
				getStorageResource().setValue("Organization", provider.getUser().getOrganization());
				//Hide the "Organization" field
				showOrganizationField=false;
			}
		}
		//Show or not the "Organization" field
		getResourceController().showBodyBlock("organizationField", showOrganizationField);
		return super.onAfterLoad();
	}

}
