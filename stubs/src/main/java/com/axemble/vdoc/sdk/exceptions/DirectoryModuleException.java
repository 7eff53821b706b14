/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.exceptions;

/**
 * A failure of the directory module.
 */
public class DirectoryModuleException extends ModuleException {

	public DirectoryModuleException(String message) {
		super(message);
	}

	public DirectoryModuleException(String message, Throwable cause) {
		super(message, cause);
	}
}
