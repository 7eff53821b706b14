/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.sdk;

import com.axemble.easysite.dao.domain.impl.BlockImpl;
import com.axemble.vdoc.sdk.impl.EzsBlock;
import com.axemble.vdoc.sdk.interfaces.IBlock;
import com.axemble.vdoc.sdk.interfaces.IContent;
import com.axemble.vdoc.sdk.interfaces.IContext;

/**
 * {@link IContent} over the root block of a page's content.
 */
public class EzsContent implements IContent {
	private final BlockImpl rootBlock;

	public EzsContent(BlockImpl rootBlock) {
		this.rootBlock = rootBlock;
	}

	@Override
	public IBlock getBlock() {
		return new EzsBlock(rootBlock);
	}

	/**
	 * Nothing to write: the stored blocks are changed in place.
	 */
	@Override
	public void save(IContext context) {
		// kept in memory as it is
	}
}
