/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.foundation.screens;

import com.axemble.vdp.ui.framework.foundation.Widget;

/**
 * A screen showing one root widget (a navigation, a document, a view...).
 */
public class Screen implements IScreen {

	private final Widget rootWidget;

	public Screen(Widget rootWidget) {
		this.rootWidget = rootWidget;
	}

	public Widget getRootWidget() {
		return rootWidget;
	}
}
