/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.dao.domain.impl;

/**
 * Stored form of a topic.
 */
public class FolderImpl extends NodeImpl {
	protected FolderImpl(Object id, String name) {
		super(id, name);
	}

	public FolderImpl(String name) {
		super(name);
	}
}
