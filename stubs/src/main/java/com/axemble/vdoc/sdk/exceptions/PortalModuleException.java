/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.exceptions;

/**
 * Error of the portal module.
 */
public class PortalModuleException extends ModuleException {
	public PortalModuleException(String message) {
		super(message);
	}

	public PortalModuleException(Throwable cause) {
		super(cause);
	}
}
