/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets.filter;

import com.axemble.vdp.ui.framework.foundation.Widget;

/**
 * The text typed in the filter box of a view.
 */
public class CtlGlobalFilter extends Widget {

	private String label;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}
}
