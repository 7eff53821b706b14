/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;

import com.axemble.vdoc.sdk.exceptions.SiteModuleException;

/**
 * A content of a page container: its tree of blocks and components.
 */
public interface IContent {
	/**
	 * @return the root block
	 */
	IBlock getBlock();

	void save(IContext context) throws SiteModuleException;
}
