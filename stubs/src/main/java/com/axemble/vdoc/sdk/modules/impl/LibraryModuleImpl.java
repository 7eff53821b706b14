/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.modules.impl;

import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.impl.Library;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.modules.ILibraryModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * In-memory implementation of {@link ILibraryModule}. A library is known once the file centre
 * that holds its data store registers it ({@link #registerLibrary}); the project creates no files.
 */
public class LibraryModuleImpl implements ILibraryModule {
	private static final Map<Object, Library> LIBRARIES = new HashMap<>();

	/** Makes the data store of a file centre known as the library of that id. */
	public static ILibrary registerLibrary(Object id, Object dataStore) {
		Library library = new Library(id, dataStore);
		synchronized (LIBRARIES) {
			LIBRARIES.put(id, library);
		}
		return library;
	}

	@Override
	public ILibrary getLibrary(Object id) throws LibraryModuleException {
		synchronized (LIBRARIES) {
			return LIBRARIES.get(id);
		}
	}

	/** The attachments of the file: none, no file holds any in the stand-in. */
	@Override
	public Collection<IAttachment> getAttachments(IFile file) throws LibraryModuleException {
		if (file == null) {
			throw new LibraryModuleException("No file given");
		}
		return new ArrayList<>();
	}
}
