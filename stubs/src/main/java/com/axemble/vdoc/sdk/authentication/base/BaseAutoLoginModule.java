/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.authentication.base;

import com.axemble.vdp.ui.framework.runtime.InternalExecutionContext;

import javax.security.auth.login.LoginException;
import javax.servlet.http.HttpServletRequest;

/**
 * Base of the modules that log a user in from the request alone (no login form).
 */
public abstract class BaseAutoLoginModule {

	/**
	 * @return the login of the user to log in, or null when the request does not log anybody in
	 */
	public abstract String doAutoLogin() throws LoginException;

	/** The servlet request of the current request, or null when there is none. */
	protected HttpServletRequest getRequest() {
		InternalExecutionContext executionContext = InternalExecutionContext.getCurrent();
		if (executionContext == null || executionContext.getRequest() == null) {
			return null;
		}
		Object request = executionContext.getRequest().getNativeRequest();
		return request instanceof HttpServletRequest ? (HttpServletRequest) request : null;
	}
}
