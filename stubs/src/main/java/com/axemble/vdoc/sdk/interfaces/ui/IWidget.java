/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces.ui;

/**
 * A piece of screen: it can be hidden.
 */
public interface IWidget {
	boolean isHidden();

	void setHidden(boolean hidden);
}
