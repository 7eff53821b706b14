/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.resource.domain;

import com.axemble.vdoc.sdk.interfaces.IProperty;
import com.axemble.vdp.lists.domain.List;

/**
 * A property (field) of a resource definition or catalog, with its list of values.
 */
public class Property implements IProperty {
	private final String name;

	private List list;

	public Property(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	/** The list of values of the property, there once looked up (no option configured). */
	@Override
	public synchronized List getList() {
		if (list == null) {
			list = new List(name);
		}
		return list;
	}

	@Override
	public String toString() {
		return name;
	}
}
