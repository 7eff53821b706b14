/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.commons.exceptions;

/**
 * Unchecked: several entries were found where one was expected.
 */
public class DuplicateEntryException extends RuntimeException {
	public DuplicateEntryException(String message) {
		super(message);
	}
}
