/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

/**
 * A check box.
 */
public class CtlCheckBox extends CtlInput {

	private boolean checked;

	public CtlCheckBox(Boolean checked) {
		this.checked = Boolean.TRUE.equals(checked);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		if (this.checked != checked) {
			this.checked = checked;
			fireChange();
		}
	}
}
