/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.runtime;

import com.axemble.vdp.ui.framework.foundation.layouts.Layout;
import com.axemble.vdp.ui.framework.widgets.INamedWidget;

/**
 * A container found by its name in its parent.
 */
public class NamedContainer extends Container implements INamedWidget {

	private String name;

	public NamedContainer() {
		super();
	}

	public NamedContainer(Layout layout) {
		super(layout);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
