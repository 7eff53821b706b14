/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.modules;

import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.ILibrary;

import java.util.Collection;

public interface ILibraryModule extends IModule {
	/** The library of that id, null if none is known. */
	ILibrary getLibrary(Object id) throws LibraryModuleException;

	Collection<IAttachment> getAttachments(IFile file) throws LibraryModuleException;

	/** A new file of the library holding the uploaded attachment, stored at once. */
	IFile createFile(IContext context, ILibrary library, IAttachment attachment) throws LibraryModuleException;
}
