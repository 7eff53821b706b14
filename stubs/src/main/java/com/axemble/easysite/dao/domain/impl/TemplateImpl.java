/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.dao.domain.impl;

import java.io.Serializable;

/**
 * Stored form of a block template container, known by its URI.
 */
public class TemplateImpl {
	private final Long id = Long.valueOf(NodeImpl.nextId());
	private final String uri;
	private final BlockImpl block = new BlockImpl();

	public TemplateImpl(String uri) {
		this.uri = uri;
	}

	public Serializable getId() {
		return id;
	}

	public String getUri() {
		return uri;
	}

	/**
	 * @return the root block of the template
	 */
	public BlockImpl getBlock() {
		return block;
	}
}
