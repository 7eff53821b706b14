/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdp.ui.framework.foundation.Widget;

/**
 * An image shown from a URL.
 */
public class CtlImage extends Widget {

	private final String src;

	private int width;

	public CtlImage(String src) {
		this.src = src;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
