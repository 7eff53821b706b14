/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.helpers.core.xml.helper.exception;

/**
 * A definition file could not be read.
 */
public class XMLHelperException extends Exception {
	private static final long serialVersionUID = 1L;

	public XMLHelperException(String message) {
		super(message);
	}

	public XMLHelperException(String message, Throwable cause) {
		super(message, cause);
	}
}
