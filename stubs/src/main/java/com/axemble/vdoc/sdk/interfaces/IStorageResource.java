/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;


import java.util.Collection;

public interface IStorageResource extends IResource {
	/** Replaces the options offered by the list of the given field. */
	void setList(String name, Collection<IOptionList.IOption> options);

	/** The stored state of the resource, null while it has never been stored. */
	Object getNativeObject();
}
