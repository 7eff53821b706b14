/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.core.document;

import com.axemble.vdp.ui.framework.document.AbstractField;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.widgets.CtlInput;
import com.axemble.vdp.ui.framework.widgets.components.sys.forms.InputComponent;

/**
 * A field of a process or storage document.
 */
public class CoreField extends AbstractField {

	public CoreField(String name) {
		super(name);
	}

	/**
	 * The component drawing the field's widget, or null.
	 */
	public InputComponent getDefaultComponent() {
		Widget widget = getDefaultWidget();
		return widget instanceof CtlInput ? ((CtlInput) widget).getInputComponent() : null;
	}
}
