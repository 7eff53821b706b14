/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.sdk;

import com.axemble.easysite.dao.domain.impl.PageContainerImpl;
import com.axemble.vdoc.sdk.interfaces.IContent;
import com.axemble.vdoc.sdk.interfaces.IPageContainer;
import com.axemble.vdoc.sdk.interfaces.SEO;

/**
 * {@link IPageContainer} over a stored page.
 */
public class EzsPageContainer implements IPageContainer {
	private final PageContainerImpl page;

	public EzsPageContainer(PageContainerImpl page) {
		this.page = page;
	}

	@Override
	public PageContainerImpl getNativeObject() {
		return page;
	}

	@Override
	public String getName() {
		return page.getName();
	}

	@Override
	public String getURI() {
		return page.getUri();
	}

	@Override
	public String getProtocolURI() {
		return EzsSite.protocolURI(page);
	}

	@Override
	public IContent getContent(int index) {
		if (index == 0) {
			return new EzsContent(page.getDraft());
		}
		if (index == 1 && page.getApproved() != null) {
			return new EzsContent(page.getApproved());
		}
		return null;
	}

	@Override
	public SEO getSEO() {
		return page.getSEO();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof EzsPageContainer && ((EzsPageContainer) obj).page == page;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(page);
	}

	@Override
	public String toString() {
		return page.toString();
	}
}
