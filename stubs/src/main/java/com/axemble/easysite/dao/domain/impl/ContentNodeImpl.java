/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.dao.domain.impl;

import java.io.Serializable;

/**
 * A node of a page's content: a block or an element (component).
 */
public abstract class ContentNodeImpl {
	private final Long id = Long.valueOf(NodeImpl.nextId());
	private String sysname;
	private String label;
	private String innerName;
	private String innerLabel;

	public Serializable getId() {
		return id;
	}

	/**
	 * @return the system name the node is found by
	 */
	public String getSysname() {
		return sysname;
	}

	public void setSysname(String sysname) {
		this.sysname = sysname;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getInnerName() {
		return innerName;
	}

	public void setInnerName(String innerName) {
		this.innerName = innerName;
	}

	public void setInnerLabel(String innerLabel) {
		this.innerLabel = innerLabel;
	}

	/**
	 * @return a deep copy of this node, with new ids
	 */
	public abstract ContentNodeImpl copy();

	protected void copyTo(ContentNodeImpl copy) {
		copy.sysname = sysname;
		copy.label = label;
		copy.innerName = innerName;
		copy.innerLabel = innerLabel;
	}
}
