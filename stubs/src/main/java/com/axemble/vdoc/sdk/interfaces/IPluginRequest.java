/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;

/**
 * A request to a plugin: a path and parameters.
 */
public interface IPluginRequest {
	String getParameterValue(String name);

	void setParameterValue(String name, String value);

	/**
	 * @return the path followed by the encoded parameters, e.g. {@code /?action=x&key=y}
	 */
	String convertToString();
}
