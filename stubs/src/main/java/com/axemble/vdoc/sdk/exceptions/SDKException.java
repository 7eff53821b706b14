/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.exceptions;

/**
 * Unchecked error of the SDK. The message may be a localization key with parameters.
 */
public class SDKException extends RuntimeException {
	private final String[] parameters;

	public SDKException(String message) {
		this(message, (Throwable) null, new String[0]);
	}

	public SDKException(String message, String[] parameters) {
		this(message, (Throwable) null, parameters);
	}

	public SDKException(String message, Throwable cause) {
		this(message, cause, new String[0]);
	}

	public SDKException(Throwable cause) {
		this(cause == null ? null : cause.getMessage(), cause, new String[0]);
	}

	public SDKException(String message, Throwable cause, String[] parameters) {
		super(message, cause);
		this.parameters = parameters == null ? new String[0] : parameters.clone();
	}

	public String[] getParameters() {
		return parameters.clone();
	}
}
