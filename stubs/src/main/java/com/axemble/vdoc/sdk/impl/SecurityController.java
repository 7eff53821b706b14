/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.impl;

import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.interfaces.IUser;

/**
 * Permissions on one element. No access lists are configured in the stand-in: the administrator
 * has every right, the anonymous user none, and every other user the rights the platform grants
 * by default on what the administrator set up (read, create).
 */
public class SecurityController implements ISecurityController {
	private final Object element;

	public SecurityController(Object element) {
		this.element = element;
	}

	/** The element whose permissions are checked. */
	public Object getElement() {
		return element;
	}

	@Override
	public boolean checkPermission(IUser user, int permission) {
		return isAllowed(user);
	}

	@Override
	public boolean checkPermission(IUser user, Class<?> type, int permission, int[] rights) {
		return isAllowed(user);
	}

	private static boolean isAllowed(IUser user) {
		if (user == null) {
			return false;
		}
		return user.isSysadmin() || !user.isAnonymous();
	}
}
