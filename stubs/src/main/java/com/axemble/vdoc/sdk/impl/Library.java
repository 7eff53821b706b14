/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.impl;

import com.axemble.vdoc.sdk.interfaces.ILibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * A document library: wraps the data store of the file centre it stands for, and holds the files
 * added to it.
 */
public class Library implements ILibrary {
	private final Object id;

	private final Object nativeObject;

	private final List<LibraryFile> files = new ArrayList<>();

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

	public synchronized void addFile(LibraryFile file) {
		files.add(file);
	}

	/** The files of the library, in the order they were added. */
	public synchronized List<LibraryFile> getFiles() {
		return new ArrayList<>(files);
	}
}
