/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

/**
 * A div element.
 */
public class CtlDiv extends CtlHtmlTag {

	public CtlDiv() {
		super("div");
	}
}
