/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.exceptions;

/**
 * A remote call answered 401 Unauthorized.
 */
public class Http401UnauthorizedException extends Exception {
	public Http401UnauthorizedException() {
		super("401 Unauthorized");
	}
}
