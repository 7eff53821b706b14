/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.impl;

import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.impl.DirectoryModuleImpl;
import com.axemble.vdp.ui.framework.runtime.InternalExecutionContext;

import javax.servlet.http.HttpSession;

import org.apache.turbine.services.security.UserAccount;

/**
 * In-memory implementation of {@link IContext}: the user that a call runs for.
 */
public class Context implements IContext {
	/** Session attribute holding the account of the logged-on user. */
	public static final String USER_ACCOUNT_ATTRIBUTE = "portalUserAccount";

	private final IUser user;

	public Context(IUser user) {
		this.user = user;
	}

	@Override
	public IUser getUser() {
		return user;
	}

	@Override
	public String getLanguage() {
		String language = user == null ? null : user.getLanguage();
		return language == null || language.isEmpty() ? ConfigurationHelper.getDefaultLanguage() : language;
	}

	/**
	 * The user of the account kept in the session of the current request; the anonymous user when
	 * there is no current request or nobody is logged on.
	 */
	public static IUser getLoggedOnUser() {
		InternalExecutionContext executionContext = InternalExecutionContext.getCurrent();
		if (executionContext != null && executionContext.getRequest() != null) {
			HttpSession session = executionContext.getRequest().getSession();
			Object account = session == null ? null : session.getAttribute(USER_ACCOUNT_ATTRIBUTE);
			if (account instanceof UserAccount && ((UserAccount) account).getUser() != null) {
				return ((UserAccount) account).getUser();
			}
		}
		return DirectoryModuleImpl.anonymous();
	}
}
