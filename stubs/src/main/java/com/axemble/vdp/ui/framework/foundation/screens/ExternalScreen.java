/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.foundation.screens;

import com.axemble.vdp.ui.framework.foundation.Widget;

/**
 * A screen that sends the browser to another URL.
 */
public class ExternalScreen implements IScreen {

	private final String url;

	public ExternalScreen(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public Widget getRootWidget() {
		return null;
	}
}
