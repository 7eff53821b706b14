/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdoc.sdk.interfaces.runtime.IRenderer;
import com.axemble.vdp.ui.framework.foundation.Widget;

/**
 * A button.
 */
public class CtlButton extends CtlAbstractAction {

	private IRenderer customRenderer;

	public CtlButton(String name, Widget label) {
		super(name, label);
	}

	public void addAdditionnalCssStyle(String style) {
		addCssClass(style);
	}

	public void setCustomRenderer(IRenderer customRenderer) {
		this.customRenderer = customRenderer;
	}
}
