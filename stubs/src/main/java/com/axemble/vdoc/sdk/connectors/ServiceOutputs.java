/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.connectors;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Outputs produced by a service connector, by name.
 */
public class ServiceOutputs {
	private final Map<String, Object> outputs = new LinkedHashMap<>();

	public void addOutput(String name, Object value) {
		outputs.put(name, value);
	}

	public Object getOutput(String name) {
		return outputs.get(name);
	}

	public Map<String, Object> getOutputs() {
		return Collections.unmodifiableMap(outputs);
	}
}
