/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.impl;

import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.interfaces.IUser;

/**
 * Permissions on one element: the administrator has every right, the anonymous user none, and
 * every other user the rights the platform grants by default on what the administrator set up
 * (read, create), but on a document whose access was granted to organisations only its creator
 * and their members (see {@link GenericResource#isReadableBy}).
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
		return isAllowed(user, element);
	}

	@Override
	public boolean checkPermission(IUser user, Class<?> type, int permission, int[] rights) {
		return isAllowed(user, element);
	}

	private static boolean isAllowed(IUser user, Object element) {
		if (user == null) {
			return false;
		}
		return user.isSysadmin() || !user.isAnonymous() && (!(element instanceof GenericResource) || ((GenericResource) element).isReadableBy(user));
	}
}
