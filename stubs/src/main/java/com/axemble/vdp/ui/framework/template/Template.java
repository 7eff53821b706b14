/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.template;

/**
 * A control template, known by its path.
 */
public class Template {

	private final String path;

	public Template(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
