/*
 * Stand-in for the host platform, written from this project's calls.
 */
package org.apache.turbine.services.security;

import com.axemble.vdoc.directory.domain.User;

/**
 * The account of a logged-on user; the portal keeps it in the session attribute "portalUserAccount".
 */
public class UserAccount extends AbstractUserAccount {

	public UserAccount(User user) {
		setUser(user);
	}
}
