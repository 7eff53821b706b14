/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.exceptions;

public class LibraryModuleException extends ModuleException {
	public LibraryModuleException(String message) {
		super(message);
	}

	public LibraryModuleException(String message, Throwable cause) {
		super(message, cause);
	}
}
