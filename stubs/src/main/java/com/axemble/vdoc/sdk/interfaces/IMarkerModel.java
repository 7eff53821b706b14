/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;

/**
 * Values (markers) shared by the templates of a site page.
 */
public interface IMarkerModel {
	Object getValue(String name);

	void setValue(String name, Object value);
}
