/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.extensions.base.implementation;

import com.axemble.axvdocsearch.core.beans.Index;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.impl.Library;
import com.axemble.vdoc.sdk.impl.LibraryFile;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.modules.impl.LibraryModuleImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Index extension of file-centre files: title is the name of the file's attachment, hyperlink its
 * URI (without the leading "/"), creation date the file's.
 */
public abstract class BaseFileCenterIndexExtension extends BaseIndexExtension {

	protected ILibraryModule iLibraryModule;

	@Override
	public void initialize(Map<String, Object> parameters, Index index) {
		super.initialize(parameters, index);
		iLibraryModule = Modules.getLibraryModule();
	}

	/**
	 * The files of every library: the index names no library.
	 */
	@Override
	public Collection<Object> getAllObjectsToIndex(Locale locale) {
		Collection<Object> files = new ArrayList<>();
		for (Library library : LibraryModuleImpl.libraries()) {
			files.addAll(library.getFiles());
		}
		return files;
	}

	private IAttachment getAttachment(Object sourceObject) {
		try {
			Collection<?> attachments = iLibraryModule.getAttachments((IFile) sourceObject);
			if (attachments != null && !attachments.isEmpty()) {
				return (IAttachment) attachments.iterator().next();
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return null;
	}

	@Override
	public String getTitleTagValue(Locale locale, Object sourceObject) {
		IAttachment attachment = getAttachment(sourceObject);
		return attachment == null ? null : attachment.getShortName();
	}

	@Override
	public Date getCreationDateTagValue(Locale locale, Object sourceObject) {
		return sourceObject instanceof LibraryFile ? ((LibraryFile) sourceObject).getCreationDate() : null;
	}

	@Override
	public String getHyperLinkTagValue(Locale locale, Object sourceObject) {
		IAttachment attachment = getAttachment(sourceObject);
		String uri = attachment == null ? null : attachment.getURI();
		return uri != null && uri.startsWith("/") ? uri.substring(1) : uri;
	}
}
