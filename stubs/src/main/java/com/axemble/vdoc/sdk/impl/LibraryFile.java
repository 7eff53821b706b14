/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.impl;

import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IElement;
import com.axemble.vdoc.sdk.interfaces.IFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * A file of a library (a file centre), as a user uploads it there: its attachments and the date it
 * was added, its creation and modification date.
 */
public class LibraryFile implements IFile, IElement {
	private final StorageKey id = StorageKey.next();

	private final Date date;

	private final List<IAttachment> attachments;

	public LibraryFile(Date date, IAttachment... attachments) {
		this.date = date;
		this.attachments = new ArrayList<>(Arrays.asList(attachments));
	}

	@Override
	public StorageKey getId() {
		return id;
	}

	@Override
	public boolean save(IContext context) {
		return true;
	}

	public Date getCreationDate() {
		return date;
	}

	@Override
	public Date getModifiedDate() {
		return date;
	}

	@Override
	public String getProtocolURI() {
		return "uri://vdoc/file/" + id.toLong();
	}

	public List<IAttachment> getAttachments() {
		return new ArrayList<>(attachments);
	}
}
