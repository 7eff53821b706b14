package com.wellavan.workplace.impl.security.login.module;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.authentication.base.BaseAutoLoginModule;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdp.utils.Logger;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import javax.security.auth.login.LoginException;

import org.apache.commons.lang3.Validate;

/**
 * AutoLogin module to allow authentication from a shared secret. 
 * The user login and the associated token are given as request parameters and the token is validated for that user.
 *
 */
public class SSOSecretAutoLoginModule extends BaseAutoLoginModule {

	private static final Logger LOG = Logger.getLogger(SSOSecretAutoLoginModule.class);

	public String doAutoLogin() throws LoginException {

		try {
			String token = getRequest().getParameter("SSOToken");
			String userLogin = getRequest().getParameter("SSOLogin");

			// A missing or blank parameter, or an unknown user, ends in a LoginException below.
			Validate.notBlank(token);
			Validate.notBlank(userLogin);

			IUser user = Modules.getDirectoryModule().getUserByLogin(userLogin);

			Validate.notNull(user);

			// A rejected token returns null instead of throwing. On success, the login is taken
			// from the directory user, not from the raw request value.
			if (!WorkplaceModuleFactory.getWorkplaceModule().validateSSOToken(user, token)) {
				return null;
			} else {
				return user.getLogin();
			}
		} catch (IllegalArgumentException | NullPointerException e) {
			LOG.error(e);
			throw new LoginException(e.getLocalizedMessage());
		}

	}

}
