/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;

/**
 * A block or a component within a content.
 */
public interface IContentComponent {
	String getInnerName();

	/**
	 * @return the block holding this one, null for a root block
	 */
	IBlock getParentBlock();
}
