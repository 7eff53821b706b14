/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.views.query;

/**
 * The filters of a view query.
 */
public class Filters {

	private final Fieldgroup fieldgroup = new Fieldgroup();

	public Fieldgroup getFieldgroup() {
		return fieldgroup;
	}
}
