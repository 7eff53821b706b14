/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdp.ui.framework.components.listeners.ActionListener;
import com.axemble.vdp.ui.framework.foundation.Widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows values no longer in a list, with a button resetting the selection.
 */
public class CtlListInvalidSelection extends Widget {

	private final CtlButton resetButton;

	private final List<String> values = new ArrayList<>();

	public CtlListInvalidSelection(Widget resetLabel, ActionListener resetAction) {
		this.resetButton = new CtlButton("reset", resetLabel);
		this.resetButton.addActionListener(resetAction);
	}

	public void addValue(String value) {
		values.add(value);
	}

	public List<String> getValues() {
		return Collections.unmodifiableList(values);
	}
}
