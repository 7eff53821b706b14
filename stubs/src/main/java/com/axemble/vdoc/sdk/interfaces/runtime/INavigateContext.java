/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces.runtime;

import java.util.Map;

/**
 * Parameters of a navigation in the user interface.
 */
public interface INavigateContext {
	Map<String, Object> getParameterMap();

	Object getParameterObject(String name);

	/**
	 * @return the parameter as a string (null when absent)
	 */
	String getParameterString(String name);

	void setParameter(String name, Object value);
}
