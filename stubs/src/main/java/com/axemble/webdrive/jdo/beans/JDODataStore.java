/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.webdrive.jdo.beans;

import java.io.Serializable;

/**
 * Stored form of a document library (data store).
 */
public class JDODataStore {
	private final Serializable id;
	private String name;

	public JDODataStore(Serializable id, String name) {
		this.id = id;
		this.name = name;
	}

	public Serializable getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof JDODataStore && id != null && id.equals(((JDODataStore) obj).id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
