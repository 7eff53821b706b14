/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.sdk.blocks.sys.layouts;

import com.axemble.easysite.dao.domain.impl.BlockImpl;
import com.axemble.vdoc.sdk.impl.EzsBlock;

/**
 * A new plain block, to be added to a content.
 */
public class SimpleBlock extends EzsBlock {
	public SimpleBlock() {
		super(new BlockImpl());
	}

	public void setInnerName(String innerName) {
		getNativeObject().setInnerName(innerName);
	}

	public void setInnerLabel(String innerLabel) {
		getNativeObject().setInnerLabel(innerLabel);
	}
}
