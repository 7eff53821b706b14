/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.template;

/**
 * A control template, known by its path: HTML in which the place of an entry is written
 * {{name}} (a name of letters, digits and '_'). {@link TemplateWriter} fills the places.
 */
public class Template {

	private final String path;

	private final String text;

	public Template(String path, String text) {
		this.path = path;
		this.text = text;
	}

	public String getPath() {
		return path;
	}

	public String getText() {
		return text;
	}
}
