/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdocportal.services.list;

import com.axemble.commons.list.List;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Access to the portal's lists of options (configured by an administrator).
 */
public class ListServiceAccess {
	private static final ListDefinition LIST_DEFINITION = new ListDefinition();

	private ListServiceAccess() {
	}

	public static ListDefinition getListDefinition() {
		return LIST_DEFINITION;
	}

	/**
	 * The lists by name; a list is there (empty) on first look-up.
	 */
	public static class ListDefinition {
		private final Map<String, List> lists = new ConcurrentHashMap<>();

		public List getList(String name) {
			return lists.computeIfAbsent(name, List::new);
		}
	}
}
