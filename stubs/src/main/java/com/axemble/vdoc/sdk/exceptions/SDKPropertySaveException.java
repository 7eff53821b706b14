/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.exceptions;

/**
 * Refuses the save of a resource; names the localization key and the property at fault.
 */
public class SDKPropertySaveException extends SDKException {
	private final String propertyName;

	public SDKPropertySaveException(String message, String propertyName) {
		super(message);
		this.propertyName = propertyName;
	}

	public String getPropertyName() {
		return propertyName;
	}
}
