/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.commons.list;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A list administered in the platform (for instance "userFunction"): a name and its options.
 */
public class List {
	private final String name;
	private final java.util.List<Option> values = new ArrayList<>();

	public List(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * @return the options, in the order they were added
	 */
	public java.util.List<Option> getValues() {
		return Collections.unmodifiableList(values);
	}

	public void addValue(Option option) {
		values.add(option);
	}
}
