/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;

/**
 * Values handed to the template of a rendered site element.
 */
public interface IRenderModel {
	Object getValue(String name);

	void setValue(String name, Object value);

	void removeValue(String name);
}
