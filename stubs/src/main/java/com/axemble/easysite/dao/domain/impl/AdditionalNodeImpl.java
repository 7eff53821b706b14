/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.dao.domain.impl;

/**
 * Link of a block to one of its child nodes, with the path (slot) of the block it goes in.
 */
public class AdditionalNodeImpl {
	private ContentNodeImpl contentNode;
	private String path;

	public AdditionalNodeImpl(ContentNodeImpl contentNode) {
		this.contentNode = contentNode;
	}

	public ContentNodeImpl getContentNode() {
		return contentNode;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
