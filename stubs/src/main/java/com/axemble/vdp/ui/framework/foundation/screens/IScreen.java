/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.foundation.screens;

import com.axemble.vdp.ui.framework.foundation.Widget;

public interface IScreen {
	Widget getRootWidget();
}
