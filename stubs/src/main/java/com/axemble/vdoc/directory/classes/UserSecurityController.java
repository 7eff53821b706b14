/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.directory.classes;

import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.interfaces.IUser;

/**
 * Who may do what with a directory user: the administrator and the user himself anything, other
 * logged-on users read (permission up to {@link #READ}), the anonymous user nothing.
 */
public class UserSecurityController implements ISecurityController {

	/** The read permission level. */
	public static final int READ = 10;

	private final IUser user;

	public UserSecurityController(IUser user) {
		this.user = user;
	}

	@Override
	public boolean checkPermission(IUser caller, int permission) {
		if (caller == null || caller.isAnonymous()) {
			return false;
		}
		if (caller.isSysadmin() || caller.getLogin().equalsIgnoreCase(user.getLogin())) {
			return true;
		}
		return permission <= READ;
	}

	/** As {@link #checkPermission(IUser, int)}; the type and rights do not change the answer. */
	@Override
	public boolean checkPermission(IUser caller, Class<?> type, int permission, int[] rights) {
		return checkPermission(caller, permission);
	}
}
