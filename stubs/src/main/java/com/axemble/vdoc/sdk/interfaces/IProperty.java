/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;


public interface IProperty {
	String getName();

	/** The list of values offered for the property. */
	IOptionList getList();
}
