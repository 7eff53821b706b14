/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdp.ui.framework.foundation.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An HTML element: its tag, attributes and content widgets.
 */
public class CtlHtmlTag extends Widget {

	private final String tag;

	private final Map<String, String> attributes = new LinkedHashMap<>();

	private final List<IWidget> contents = new ArrayList<>();

	public CtlHtmlTag(String tag) {
		this.tag = tag;
	}

	public void addAttribute(String name, String value) {
		attributes.put(name, value);
	}

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	public Map<String, String> getAttributes() {
		return Collections.unmodifiableMap(attributes);
	}

	/**
	 * Replaces the content by this widget.
	 */
	public void setContent(IWidget content) {
		contents.clear();
		contents.add(content);
	}

	public void addContent(IWidget content) {
		contents.add(content);
	}

	public List<IWidget> getContents() {
		return Collections.unmodifiableList(contents);
	}
}
