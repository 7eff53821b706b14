/*
 * Stand-in for the host platform, written from this project's calls.
 */
package org.apache.turbine.services.security;

import com.axemble.vdoc.directory.domain.User;

/**
 * The account of a logged-on user, kept in the session.
 */
public abstract class AbstractUserAccount {

	private User user;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
