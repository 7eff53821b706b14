/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;


/**
 * A resource holds its values in fields named by the properties of its definition (system fields
 * start with sys_, e.g. sys_Reference, sys_Title).
 */
public interface IResource extends IElement {
	Object getValue(String name);

	void setValue(String name, Object value);

	IResourceDefinition getDefinition();

	IStorageKey getId();

	/** The reference (sys_Reference) of the resource. */
	String getName();

	String getProtocolURI();

	String getProtocolURI(boolean withLabel);

	/** Stores the values set so far. */
	boolean save(IContext context);

	/** Removes the resource from the store. */
	void delete(IContext context);
}
