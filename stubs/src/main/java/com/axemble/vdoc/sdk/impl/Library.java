/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.impl;

import com.axemble.vdoc.sdk.interfaces.ILibrary;

/**
 * A document library: wraps the data store of the file centre it stands for.
 */
public class Library implements ILibrary {
	private final Object id;

	private final Object nativeObject;

	public Library(Object id, Object nativeObject) {
		this.id = id;
		this.nativeObject = nativeObject;
	}

	public Object getId() {
		return id;
	}

	@Override
	public Object getNativeObject() {
		return nativeObject;
	}
}
