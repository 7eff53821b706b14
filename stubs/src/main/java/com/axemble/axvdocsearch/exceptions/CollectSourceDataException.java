/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.exceptions;

/**
 * Collecting the objects to index failed.
 */
public class CollectSourceDataException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public CollectSourceDataException(Throwable cause) {
		super(cause);
	}
}
