/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.exceptions;

/**
 * Error of the site module.
 */
public class SiteModuleException extends ModuleException {
	public SiteModuleException(String message) {
		super(message);
	}

	public SiteModuleException(Throwable cause) {
		super(cause);
	}
}
