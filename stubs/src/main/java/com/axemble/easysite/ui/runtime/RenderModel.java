/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.ui.runtime;

import com.axemble.vdoc.sdk.interfaces.IMarkerModel;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Plain map of named values, used as render model and as marker model.
 */
public class RenderModel implements IRenderModel, IMarkerModel {
	private final Map<String, Object> values = new LinkedHashMap<>();

	public RenderModel() {
	}

	/**
	 * @param values initial values (copied)
	 */
	public RenderModel(Map<String, ?> values) {
		if (values != null) {
			this.values.putAll(values);
		}
	}

	@Override
	public Object getValue(String name) {
		return values.get(name);
	}

	@Override
	public void setValue(String name, Object value) {
		values.put(name, value);
	}

	@Override
	public void removeValue(String name) {
		values.remove(name);
	}

	/**
	 * @return the values, in the order they were first set
	 */
	public Map<String, Object> getValues() {
		return values;
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
