/*
 * Renders a single "reload" button. Clicking it makes the WorkplaceConfiguration singleton reload
 * its cache, then shows an information dialog on the root navigator confirming the reload.
 */
package com.wellavan.workplace.impl.navigation.providers.screen;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdoc.sdk.navigations.BaseNavigation;
import com.axemble.vdp.ui.framework.components.events.ActionEvent;
import com.axemble.vdp.ui.framework.components.listeners.ActionListener;
import com.axemble.vdp.ui.framework.widgets.CtlButton;
import com.axemble.vdp.ui.framework.widgets.CtlDialogBox;
import com.axemble.vdp.ui.framework.widgets.CtlLocalizedText;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;

public class ReloadWorkplaceConfiguration extends BaseNavigation {

	public ReloadWorkplaceConfiguration(INavigateContext context) {
		super(context);
	}

	@Override
	public IWritable render() throws RenderException {
		CtlButton button = new CtlButton("reload", new CtlLocalizedText("LG_WORKPLACE_RELOAD_CONFIGURATION"));
		button.addActionListener(new ActionListener(){

			@Override
			public void onClick(ActionEvent evt) {
				// The cache is reloaded before the dialog is built, so the confirmation appears
				// only once loadCache has returned; if loadCache throws, no dialog is shown.
				WorkplaceConfiguration.getInstance().loadCache();
				
				// The dialog is opened on the root navigator rather than on this navigation's own
				// navigator.
				CtlDialogBox dialogBox = getNavigator().getRootNavigator().showDialogBox(getStaticString("LG_INFORMATION"), getStaticString("LG_WORKPLACE_CONFIGURATION_RELOADED"), CtlDialogBox.Style.INFORMATION);
				dialogBox.createButton("ok", new CtlLocalizedText("LG_OK"), null);
			}
		});
		
		return button;
	}

}
