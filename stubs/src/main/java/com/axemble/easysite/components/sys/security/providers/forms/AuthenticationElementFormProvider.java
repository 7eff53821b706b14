/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.components.sys.security.providers.forms;

import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.vdoc.sdk.impl.Context;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.foundation.screens.ExternalScreen;

import org.apache.turbine.services.security.UserAccount;

/**
 * Form provider of the portal's login form.
 */
public class AuthenticationElementFormProvider {
	private final AbstractDocument document;

	public AuthenticationElementFormProvider(INavigateContext context, AbstractDocument document, CtlAbstractForm abstractForm) {
		this.document = document;
	}

	/**
	 * Called once the form is built; does nothing by default.
	 */
	public void readyState() {
		// nothing to prepare by default
	}

	public AbstractDocument getDocument() {
		return document;
	}

	/**
	 * Called once the user is authenticated: keeps the account in the session (the user is then
	 * logged on) and sends the browser to the URL.
	 */
	protected void onAfterLogin(ContextHandler contextHandler, String redirectUrl, UserAccount userAccount) {
		if (contextHandler != null && contextHandler.getRequest() != null) {
			contextHandler.getRequest().getSession(true).setAttribute(Context.USER_ACCOUNT_ATTRIBUTE, userAccount);
		}
		navigate("login", "redirect", redirectUrl);
	}

	/**
	 * Called when the user asks for a new password; does nothing by default.
	 */
	protected void onPasswordLost() {
		// nothing by default
	}

	/**
	 * Sends the browser to the URL.
	 *
	 * @param category what the navigation is about
	 * @param name name of the navigation
	 * @param url where to go
	 */
	protected void navigate(String category, String name, String url) {
		Navigator navigator = Navigator.getNavigator();
		if (navigator != null) {
			navigator.setCurrentScreen(new ExternalScreen(url));
		}
	}
}
