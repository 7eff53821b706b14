/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdp.ui.framework.runtime.Container;

/**
 * A container widget with no layout markup.
 */
public class CtlContainer extends Container {
}
