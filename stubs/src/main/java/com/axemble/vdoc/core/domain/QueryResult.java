/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.core.domain;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The elements found by a query.
 */
public class QueryResult<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;

	public QueryResult() {
	}

	public QueryResult(Collection<? extends T> elements) {
		super(elements);
	}
}
