/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;

import com.axemble.vdoc.sdk.exceptions.SiteModuleException;

/**
 * A portal site.
 */
public interface ISite extends IElement {
	String getName();

	/**
	 * @return the stored site (a SiteImpl)
	 */
	Object getNativeObject();

	@Override
	boolean save(IContext context) throws SiteModuleException;
}
