/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdp.ui.framework.components.listeners.ActionListener;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.runtime.NamedContainer;

/**
 * A modal box: a title, a message and buttons.
 */
public class CtlDialogBox extends Widget {

	public enum Style {
		INFORMATION, QUESTION
	}

	private final String title;

	private final String message;

	private final Style style;

	private final NamedContainer buttonsContainer = new NamedContainer();

	public CtlDialogBox(String title, String message, Style style) {
		this.title = title;
		this.message = message;
		this.style = style;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public Style getStyle() {
		return style;
	}

	public CtlButton createButton(String name, Widget label, ActionListener listener) {
		CtlButton button = new CtlButton(name, label);
		button.addActionListener(listener);
		buttonsContainer.add(button);
		return button;
	}

	public NamedContainer getButtonsContainer() {
		return buttonsContainer;
	}
}
