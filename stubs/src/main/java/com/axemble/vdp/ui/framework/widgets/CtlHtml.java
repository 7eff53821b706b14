/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdp.ui.framework.foundation.Widget;

/**
 * Literal HTML, kept as given.
 */
public class CtlHtml extends Widget {

	private final String html;

	public CtlHtml(String html) {
		this.html = html;
	}
}
