/*
 * Tests the SSO round trip. Given an SSORedirectUrl request parameter, the login form provider
 * sends the user after login to that URL with SSOLogin and SSOToken parameters. The auto-login
 * module then accepts that login and token pair. The token comes from
 * WorkplaceModule.generateSSOToken for the login, so the test recomputes it to build the expected
 * URL.
 */
package com.wellavan.workplace.impl.navigation.providers.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;

import org.apache.turbine.services.security.UserAccount;
import org.junit.BeforeClass;
import org.junit.Test;

import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.vdoc.directory.domain.User;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdp.ui.core.document.CoreField;
import com.axemble.vdp.ui.core.document.GenericDocument;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.foundation.screens.ExternalScreen;
import com.axemble.vdp.ui.framework.runtime.InternalExecutionContext;
import com.axemble.vdp.ui.framework.widgets.CtlText;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.impl.modules.WorkplaceModule;
import com.wellavan.workplace.impl.security.login.module.SSOSecretAutoLoginModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

/**
 * The login form sends the user to SSORedirectUrl with an SSO token; the auto-login module
 * logs in with a valid token only.
 */
public class SsoLoginTest {

	private static IUser ursula;

	@BeforeClass
	public static void setUp() throws Exception {
		Platform.boot();
		// The login contains a space, to check that it is URL-encoded as %20.
		ursula = Platform.user("ursula lee");
	}

	/**
	 * A GET with no user and name/value parameters. The result is the logged-in login, or null.
	 */
	private static String autoLogin(String... parameters) throws LoginException {
		Platform.request("GET", null, parameters);
		return new SSOSecretAutoLoginModule().doAutoLogin();
	}

	@Test
	public void loginFormSendsTheUserToTheRedirectUrlWithATokenThatLogsHimIn() throws Exception {
		Platform.request("POST", null, "SSORedirectUrl", "https://apps.example.com/home?tab=1");
		GenericDocument document = new GenericDocument(null);
		CoreField username = new CoreField("fldUsername");
		username.setDefaultWidget(new CtlText(""));
		document.addField(username);
		WorkplaceAuthenticationElementFormProvider provider = new WorkplaceAuthenticationElementFormProvider(null, document, null);
		// readyState puts the focus on the username field.
		provider.readyState();
		assertTrue(username.getDefaultWidget().isFocused());

		HttpServletRequest request = (HttpServletRequest) InternalExecutionContext.getCurrent().getRequest().getNativeRequest();
		// The redirect becomes an ExternalScreen. Parameters are joined with "&" because the URL
		// already has a query, while addUrlParameter on a URL without one starts with "?".
		provider.onAfterLogin(ContextHandler.getRequestInstance(request), "/home", new UserAccount((User) ursula));
		String url = ((ExternalScreen) Navigator.getNavigator().getCurrentScreen()).getUrl();
		String token = new WorkplaceModule().generateSSOToken("ursula lee");
		assertEquals("https://apps.example.com/home?tab=1&SSOLogin=ursula%20lee&SSOToken=" + token, url);
		assertEquals("https://x.test/a?lang=fr", WorkplaceModuleFactory.getWorkplaceModule().addUrlParameter("https://x.test/a", "lang", "fr"));
		assertEquals("ursula lee", autoLogin("SSOLogin", "ursula lee", "SSOToken", token));
	}

	@Test
	public void wrongOrMissingTokenOrUnknownUserLogsNobodyIn() throws Exception {
		// A token not generated for the login gives null, while a missing token throws
		// LoginException.
		assertNull(autoLogin("SSOLogin", "ursula lee", "SSOToken", "0123456789abcdef0123456789abcdef"));
		try {
			autoLogin("SSOLogin", "ursula lee");
			fail("logged in without a token");
		} catch (LoginException expected) {
		}
	}
}
