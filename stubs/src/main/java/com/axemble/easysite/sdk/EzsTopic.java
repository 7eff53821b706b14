/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.sdk;

import com.axemble.easysite.dao.domain.impl.FolderImpl;
import com.axemble.easysite.dao.domain.impl.NodeImpl;
import com.axemble.easysite.dao.domain.impl.SiteImpl;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IElement;
import com.axemble.vdoc.sdk.interfaces.ITopic;

/**
 * {@link ITopic} over a stored folder (the folder of a site is the site's root topic).
 */
public class EzsTopic implements ITopic {
	private final FolderImpl folder;

	public EzsTopic(FolderImpl folder) {
		this.folder = folder;
	}

	@Override
	public FolderImpl getNativeObject() {
		return folder;
	}

	@Override
	public Object getId() {
		return folder.getId();
	}

	@Override
	public String getName() {
		return folder.getName();
	}

	@Override
	public String getURI() {
		return folder.getUri();
	}

	@Override
	public IElement getParent() {
		NodeImpl parent = folder.getParent();
		if (parent instanceof SiteImpl) {
			return new EzsSite((SiteImpl) parent);
		}
		if (parent instanceof FolderImpl) {
			return new EzsTopic((FolderImpl) parent);
		}
		return null;
	}

	@Override
	public boolean isRoot() {
		return folder instanceof SiteImpl;
	}

	/**
	 * Nothing to write: the stored folder is changed in place.
	 */
	@Override
	public boolean save(IContext context) {
		return true;
	}

	@Override
	public void delete(IContext context) {
		if (folder.getParent() != null) {
			folder.getParent().removeChild(folder);
		}
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof EzsTopic && ((EzsTopic) obj).folder == folder;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(folder);
	}

	@Override
	public String toString() {
		return folder.toString();
	}
}
