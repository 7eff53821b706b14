/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.foundation;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where to navigate: a screen, a method, an optional part of the page and parameters.
 */
public class NavigateContext implements INavigateContext {

	private final String screen;

	private final String method;

	private String partName;

	private final Map<String, Object> parameters = new LinkedHashMap<>();

	public NavigateContext(String screen, String method) {
		this.screen = screen;
		this.method = method;
	}

	public String getScreen() {
		return screen;
	}

	public String getMethod() {
		return method;
	}

	public String getPartName() {
		return partName;
	}

	public void setPartName(String partName) {
		this.partName = partName;
	}

	public Map<String, Object> getParameterMap() {
		return parameters;
	}

	public Object getParameterObject(String name) {
		return parameters.get(name);
	}

	public String getParameterString(String name) {
		Object value = parameters.get(name);
		if (value instanceof String[]) {
			String[] values = (String[]) value;
			return values.length == 0 ? null : values[0];
		}
		return value == null ? null : value.toString();
	}

	public void setParameter(String name, Object value) {
		parameters.put(name, value);
	}
}
