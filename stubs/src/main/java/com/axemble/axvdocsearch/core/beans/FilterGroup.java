/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.core.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of filter fields shown on a search form.
 */
public class FilterGroup {
	private final String name;
	private final List<CustomTag> cCustomTag;

	public FilterGroup(String name, List<CustomTag> cCustomTag) {
		this.name = name;
		this.cCustomTag = new ArrayList<CustomTag>(cCustomTag);
	}

	public String getName() {
		return name;
	}

	public List<CustomTag> getCCustomTag() {
		return cCustomTag;
	}
}
