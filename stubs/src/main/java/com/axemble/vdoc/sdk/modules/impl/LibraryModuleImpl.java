/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.modules.impl;

import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.impl.Library;
import com.axemble.vdoc.sdk.impl.LibraryFile;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.webdrive.jdo.beans.JDODataStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory implementation of {@link ILibraryModule}. A library (a file centre's data store) is
 * what an administrator configures: it is there on first look-up by id; files are added to it by
 * {@link #createFile}, as users upload them.
 */
public class LibraryModuleImpl implements ILibraryModule {
	private static final Map<Object, Library> LIBRARIES = new HashMap<>();

	@Override
	public ILibrary getLibrary(Object id) throws LibraryModuleException {
		if (id == null) {
			throw new LibraryModuleException("No library id given");
		}
		synchronized (LIBRARIES) {
			return LIBRARIES.computeIfAbsent(id, key -> new Library(key, new JDODataStore((Serializable) key, String.valueOf(key))));
		}
	}

	/** All the libraries looked up so far. */
	public static List<Library> libraries() {
		synchronized (LIBRARIES) {
			return new ArrayList<>(LIBRARIES.values());
		}
	}

	/** The attachments of the file (those of a {@link LibraryFile}; none for another file). */
	@Override
	public Collection<IAttachment> getAttachments(IFile file) throws LibraryModuleException {
		if (file == null) {
			throw new LibraryModuleException("No file given");
		}
		if (file instanceof LibraryFile) {
			return ((LibraryFile) file).getAttachments();
		}
		return new ArrayList<>();
	}

	/** The file is created now: that is its creation and modification date. */
	@Override
	public IFile createFile(IContext context, ILibrary library, IAttachment attachment) throws LibraryModuleException {
		LibraryFile file = new LibraryFile(new Date(), attachment);
		((Library) library).addFile(file);
		return file;
	}
}
