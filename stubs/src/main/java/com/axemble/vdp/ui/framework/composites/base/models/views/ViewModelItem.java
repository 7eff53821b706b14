/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.composites.base.models.views;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A line of a view: the object it shows and a value per column.
 */
public class ViewModelItem {

	private final Object key;

	private final Map<String, Object> values = new LinkedHashMap<>();

	public ViewModelItem(Object key) {
		this.key = key;
	}

	public Object getKey() {
		return key;
	}

	public void setValue(String column, Object value) {
		values.put(column, value);
	}

	public Object getValue(String column) {
		return values.get(column);
	}

	public Map<String, Object> getValues() {
		return Collections.unmodifiableMap(values);
	}
}
