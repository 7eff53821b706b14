/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.core.beans;

/**
 * A tag of an index definition (or a filter field of a search definition): a name and a type
 * (one of {@link com.axemble.axvdocsearch.core.controllers.interfaces.IIndexController.IndexType#toInt()}).
 */
public class CustomTag {
	private final String name;
	private final int type;

	public CustomTag(String name, int type) {
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	@Override
	public String toString() {
		return name;
	}
}
