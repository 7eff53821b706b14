/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.dao.exceptions;

/**
 * Checked error of the platform's data access.
 */
public class DataAccessException extends Exception {
	public DataAccessException(String message) {
		super(message);
	}

	public DataAccessException(String message, Throwable cause) {
		super(message, cause);
	}
}
