/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.core.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The value(s) entered for one filter field of a search form.
 */
public class SearchElement {
	private final String name;
	private List<Object> value;

	public SearchElement(String name, List<Object> value) {
		this.name = name;
		this.value = value == null ? new ArrayList<Object>() : value;
	}

	public String getName() {
		return name;
	}

	public List<Object> getValue() {
		return value;
	}

	public void setValue(List<Object> value) {
		this.value = value;
	}
}
