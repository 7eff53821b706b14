/*
 * Handles the lost-password form. It reads the entered login or email and looks up the matching
 * user, and if one exists it asks RequestInitPasswordController to start a password reset. Found
 * or not, the user is then redirected to the same success page under the site's workplace profile
 * path. The response therefore does not reveal whether the account exists.
 */
package com.wellavan.workplace.impl.navigation.providers.form;

import com.axemble.easysite.components.sys.profile.providers.LostPasswordProvider;
import com.axemble.easysite.plugins.mvc.URI;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.foundation.screens.ExternalScreen;
import com.wellavan.workplace.impl.controllers.RequestInitPasswordController;

/**
 * Provider of the password lost form.
 * Requests a password reinitialization for the given user.
 */
public class PasswordLostFormProvider extends LostPasswordProvider {
	
	private static final Logger LOG = Logger.getLogger(PasswordLostFormProvider.class);
	public static final String SYSTEM_WORKPLACE_PROFILE = "/system/workplace-profile";

	public PasswordLostFormProvider(INavigateContext context, AbstractDocument document,
			CtlAbstractForm abstractForm) {
		super(context, document, abstractForm);
	}

	@Override
	public boolean save() {
		String loginOrEmail = (String) getDocument().getAbstractFieldByName("fldLoginOrEmail").getValue();
		// Even if the logins or email does not exists we show the success message
		// To avoid finding existing logins or existing emails
		IUser user = RequestInitPasswordController.getUserByLoginOrEmail(getDirectoryModule(), loginOrEmail);
		// The redirect sits in a finally block, so it is set even when initPasswordRequest throws.
		// The exception still propagates afterwards. A failure in the lookup above happens before
		// this block and gets no redirect.
		try{
			if(user != null) {
				RequestInitPasswordController.PasswordRequestResult result = RequestInitPasswordController.initPasswordRequest(
						getDirectoryModule(),getSiteModule().getExecutionContext(), user);
				// A failed reset request is only logged, and the user still sees the success
				// message.
				if(result.isError()){
					 LOG.error(result.getMessageDetails());
				}
			}
		} finally {
			redirectToSuccessMessage();
		}
		// Returns true whenever no exception escapes, matching the uniform success page.
		return true;
	}

	private void redirectToSuccessMessage() {
		URI pluginURI = new URI();
		pluginURI.setParameterValue("action", "requestinitpassword");
		pluginURI.setParameterValue("identifier", "requestinitpassword");
		// The target is the site URL, then "/system/workplace-profile", then the serialized
		// parameters "action" and "identifier", both set to "requestinitpassword".
		String redirectUrl = getSiteModule().getExecutionContext().getSiteUrl() + SYSTEM_WORKPLACE_PROFILE + pluginURI.serialize();
		getNavigator().setCurrentScreen(new ExternalScreen(redirectUrl));	
	}

}
