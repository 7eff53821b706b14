/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdocportal.security;

import com.axemble.vdoc.directory.domain.User;

import java.security.Principal;

import javax.security.auth.Subject;

/**
 * JAAS subjects of the directory users.
 */
public class JaasSecurityHandler {

	/** A subject whose principal is named after the user's login. */
	public static Subject getSubject(User user) {
		Subject subject = new Subject();
		subject.getPrincipals().add(new UserPrincipal(user.getLogin()));
		return subject;
	}

	/** The principal of a directory user. */
	public static final class UserPrincipal implements Principal {

		private final String login;

		public UserPrincipal(String login) {
			this.login = login;
		}

		@Override
		public String getName() {
			return login;
		}

		@Override
		public boolean equals(Object other) {
			return other instanceof UserPrincipal && login.equals(((UserPrincipal) other).login);
		}

		@Override
		public int hashCode() {
			return login.hashCode();
		}
	}
}
