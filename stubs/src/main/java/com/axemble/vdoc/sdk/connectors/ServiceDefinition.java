/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.connectors;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Configuration of a service connector in a process: the values that its editor saved, by name.
 */
public class ServiceDefinition {
	private final String name;
	private final Map<String, Object> values = new LinkedHashMap<>();

	public ServiceDefinition(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Object getValue(String key) {
		return values.get(key);
	}

	public void setValue(String key, Object value) {
		values.put(key, value);
	}
}
