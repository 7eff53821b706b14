/*
 * Builds a dropdown for changing the logged-on user's avatar: a toggle button plus a menu that
 * always holds an upload button and, only when the user already has an avatar, a remove button.
 * Upload navigates the current navigation to the "workplaceUploadAvatar" screen in "modify" mode,
 * aimed at the "lightbox" part. Remove first asks for confirmation; on OK it clears and saves the
 * avatar, then queues a page reload.
 */
package com.wellavan.workplace.impl.navigation.providers.screen;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdoc.sdk.navigations.BaseNavigation;
import com.axemble.vdp.ui.framework.components.events.ActionEvent;
import com.axemble.vdp.ui.framework.components.listeners.ActionListener;
import com.axemble.vdp.ui.framework.components.listeners.ConfirmBoxListener;
import com.axemble.vdp.ui.framework.foundation.NavigateContext;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.widgets.CtlButton;
import com.axemble.vdp.ui.framework.widgets.CtlDiv;
import com.axemble.vdp.ui.framework.widgets.CtlHtmlTag;
import com.axemble.vdp.ui.framework.widgets.CtlLocalizedText;

/**
 * Dropdown to modify the avatar of the user.
 */
public class ShowUploadAvatarWizardLightBox extends BaseNavigation {

	public ShowUploadAvatarWizardLightBox(INavigateContext context) {
		super(context);
	}

	@Override
	public IWritable render() throws RenderException {
		CtlDiv dropdown = new CtlDiv();
		dropdown.addAttribute("class", "modify-avatar-dropdown dropdown dropdown-actions-wrapper dropdown-button-wrapper close");
		CtlHtmlTag dropdownButton = new CtlHtmlTag("button");
		dropdownButton.addAttribute("class", "dropdown-actions-button");
		dropdownButton.addAttribute("type", "button");
		// The toggle button and the menu are both direct children of the wrapper div, with the
		// menu placed after the button.
		dropdown.addContent(dropdownButton);
		CtlDiv modifyAvatarMenu = new CtlDiv();
		modifyAvatarMenu.addAttribute("class", "dropdown-actions");
		dropdown.addContent(modifyAvatarMenu);

		
		CtlButton uploadAvatar = new CtlButton("showUploadAvatarWizardLightBox", new CtlLocalizedText("LG_WP_MODIFY_AVATAR_BUTTON_LABEL"));
		uploadAvatar.addActionListener(new ActionListener() {
			
			@Override
			public void onClick(ActionEvent evt) {
				NavigateContext navigateContext = new NavigateContext("workplaceUploadAvatar", "modify");
				navigateContext.setPartName("lightbox");
				Navigator.getNavigator().getCurrentNavigation().navigate(navigateContext);
			}
		});
		uploadAvatar.addAdditionnalCssStyle("upload-avatar-button");
		modifyAvatarMenu.addContent(uploadAvatar);

		// The avatar is checked at render time, so whether the remove button exists reflects the
		// user's state when the dropdown was built, not when it is clicked.
		if(getLoggedOnContext().getUser().getAvatar() != null) {
			CtlButton removeAvatarButton = new CtlButton("removeAvatarButton", new CtlLocalizedText("LG_WP_REMOVE_AVATAR_BUTTON_LABEL"));
			removeAvatarButton.addActionListener(new ActionListener() {

				@Override
				public void onClick(ActionEvent event) {
					getNavigator().getRootNavigator().showConfirmBox(getStaticString("LG_WP_REMOVE_AVATAR_CONFIRM_MESSAGE"), new ConfirmBoxListener() {
						
						@Override
						public void onOk(ActionEvent event) {
							// The user is read again from the logged-on context when the
							// confirmation is accepted. The avatar is then cleared and persisted
							// with save before the reload script is queued.
							IUser user = getLoggedOnContext().getUser();
							user.setAvatar(null);
							user.save(getLoggedOnContext());
							// Queues a browser-side location.reload() to run after the response
							// loads, so the whole page is requested again once the avatar has been
							// removed.
							Navigator.getNavigator().getRootNavigator().addRenderScriptAfterLoad("location.reload();");
						}
						
						@Override
						public void onCancel(ActionEvent event) {
							// Nothing if cancel
						}
					});
				}
			});
			removeAvatarButton.addAdditionnalCssStyle("remove-avatar-button");
			modifyAvatarMenu.addContent(removeAvatarButton);
		}


		return dropdown;
	}

}
