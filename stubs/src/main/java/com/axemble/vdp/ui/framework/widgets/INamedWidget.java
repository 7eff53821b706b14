/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdoc.sdk.interfaces.ui.IWidget;

/**
 * A widget found by its name.
 */
public interface INamedWidget extends IWidget {
	String getName();
}
