/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.template;

import com.axemble.vdoc.sdk.interfaces.ui.IWritable;

/**
 * A piece of literal text.
 */
public class TemplateToken implements IWritable {

	private final String text;

	public TemplateToken(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return text;
	}
}
