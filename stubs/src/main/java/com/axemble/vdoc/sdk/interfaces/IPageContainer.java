/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;

/**
 * A page of a site, holding its draft content (index 0) and its approved content (index 1, once
 * approved).
 */
public interface IPageContainer {
	String getName();

	/**
	 * @return the path of the page from its site, e.g. {@code /site/topic/page}
	 */
	String getURI();

	String getProtocolURI();

	/**
	 * @return the content at that index (0: draft, 1: approved), null when there is none
	 */
	IContent getContent(int index);

	SEO getSEO();

	/**
	 * @return the stored page (a NodeImpl)
	 */
	Object getNativeObject();
}
