/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.views.query;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of filters: {@link Field}s and nested groups.
 */
public class Fieldgroup {

	private final List<Object> fieldgroupOrField = new ArrayList<>();

	/**
	 * The filters themselves (changes show in the group).
	 */
	public List<Object> getFieldgroupOrField() {
		return fieldgroupOrField;
	}
}
