/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.foundation.layouts;

/**
 * Children one after the other, with no wrapping markup.
 */
public class FreeLayout extends Layout {
}
