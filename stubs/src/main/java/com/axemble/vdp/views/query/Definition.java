/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.views.query;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The query of a view: the attributes of its definition (for a process view, "workflowContainer"
 * holds the protocol URI of its workflow container) and its filters.
 */
public class Definition {

	private final Map<String, String> attributes = new LinkedHashMap<>();

	private final Filters filters = new Filters();

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public Filters getFilters() {
		return filters;
	}
}
