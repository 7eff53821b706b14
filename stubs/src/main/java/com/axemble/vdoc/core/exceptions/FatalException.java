/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.core.exceptions;

/**
 * Unchecked error of the platform core (for instance a protocol URI that cannot be read).
 */
public class FatalException extends RuntimeException {
	public FatalException(String message) {
		super(message);
	}

	public FatalException(String message, Throwable cause) {
		super(message, cause);
	}
}
