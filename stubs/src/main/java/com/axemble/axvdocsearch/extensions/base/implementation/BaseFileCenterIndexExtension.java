/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.extensions.base.implementation;

import com.axemble.axvdocsearch.core.beans.Index;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.modules.ILibraryModule;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * Index extension of file-centre files: title is the name of the file's attachment, hyperlink its
 * URI (without the leading "/").
 */
public abstract class BaseFileCenterIndexExtension extends BaseIndexExtension {

	protected ILibraryModule iLibraryModule;

	@Override
	public void initialize(Map<String, Object> parameters, Index index) {
		super.initialize(parameters, index);
		iLibraryModule = Modules.getLibraryModule();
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
	public String getHyperLinkTagValue(Locale locale, Object sourceObject) {
		IAttachment attachment = getAttachment(sourceObject);
		String uri = attachment == null ? null : attachment.getURI();
		return uri != null && uri.startsWith("/") ? uri.substring(1) : uri;
	}
}
