/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.sdk.blocks;

import com.axemble.sdk.blocks.sys.layouts.SimpleBlock;

/**
 * Creates new blocks.
 */
public class BlocksFactory {
	public SimpleBlock newSimpleBlock() {
		return new SimpleBlock();
	}
}
