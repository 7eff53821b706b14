/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.exceptions;

public class ProjectModuleException extends ModuleException {
	public ProjectModuleException(String message) {
		super(message);
	}

	public ProjectModuleException(String message, Throwable cause) {
		super(message, cause);
	}
}
