/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;

import com.axemble.vdoc.sdk.exceptions.ModuleException;

/**
 * Common type of the platform's stored elements (users, organisations, resources, site elements...).
 */
public interface IElement {
	/**
	 * @return the identifier of the element (its string form is unique within its kind)
	 */
	Object getId();

	/**
	 * Stores the element.
	 */
	boolean save(IContext context) throws ModuleException;
}
