/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.foundation.layouts;

/**
 * How a container lays out its children.
 */
public abstract class Layout {
}
