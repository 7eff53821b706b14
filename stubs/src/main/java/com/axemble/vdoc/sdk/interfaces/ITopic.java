/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;

import com.axemble.vdoc.sdk.exceptions.SiteModuleException;

/**
 * A topic of a site: a folder of topics and page containers.
 */
public interface ITopic extends IElement {
	String getName();

	/**
	 * @return the path of the topic from its site, e.g. {@code /site/topic}
	 */
	String getURI();

	/**
	 * @return the parent topic, or the site for a topic at the top of the site
	 */
	IElement getParent();

	/**
	 * @return true for the root topic of a site
	 */
	boolean isRoot();

	/**
	 * @return the stored topic (a FolderImpl)
	 */
	Object getNativeObject();

	@Override
	boolean save(IContext context) throws SiteModuleException;

	/**
	 * Removes the topic and everything under it.
	 */
	void delete(IContext context) throws SiteModuleException;
}
