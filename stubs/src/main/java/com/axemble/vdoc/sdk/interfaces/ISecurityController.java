/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;


public interface ISecurityController {
	boolean checkPermission(IUser user, int permission);

	boolean checkPermission(IUser user, Class<?> type, int permission, int[] rights);
}
