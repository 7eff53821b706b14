/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.template;

import com.axemble.vdoc.sdk.interfaces.ui.IWritable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A template with the values of its entries.
 */
public class TemplateWriter implements IWritable {

	private final Template template;

	private final Map<String, Object> entries = new LinkedHashMap<>();

	public TemplateWriter(Template template) {
		this.template = template;
	}

	public Template getTemplate() {
		return template;
	}

	public void setEntry(String name, String value) {
		entries.put(name, value);
	}

	public void setEntry(String name, IWritable value) {
		entries.put(name, value);
	}

	public Object getEntry(String name) {
		return entries.get(name);
	}

	public Map<String, Object> getEntries() {
		return Collections.unmodifiableMap(entries);
	}
}
