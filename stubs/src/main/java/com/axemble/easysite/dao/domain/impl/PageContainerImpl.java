/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.dao.domain.impl;

import com.axemble.vdoc.sdk.interfaces.SEO;

/**
 * Stored form of a page container: a draft content (a root block) and the approved copy of it.
 */
public class PageContainerImpl extends NodeImpl {
	private BlockImpl draft;
	private BlockImpl approved;
	private final SEO seo = new SEO();

	public PageContainerImpl(String name) {
		super(name);
		draft = new BlockImpl();
		draft.setSysname("root");
	}

	/**
	 * @return the root block of the draft content
	 */
	public BlockImpl getDraft() {
		return draft;
	}

	/**
	 * @return the root block of the approved (published) content, null before the first approval
	 */
	public BlockImpl getApproved() {
		return approved;
	}

	/**
	 * Publishes a copy of the draft content.
	 */
	public void approve() {
		approved = draft.copy();
	}

	public SEO getSEO() {
		return seo;
	}

	/**
	 * @return a detached copy of this page (draft content copied), with the same name and label
	 */
	public PageContainerImpl copy() {
		PageContainerImpl copy = new PageContainerImpl(getName());
		copy.setLabel(getLabel());
		copy.draft = draft.copy();
		copy.seo.setTitle(seo.getTitle());
		return copy;
	}
}
