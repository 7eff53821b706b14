/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.components.events;

import java.util.EventObject;

/**
 * A click on a widget (its source).
 */
public class ActionEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	private final int id;

	public ActionEvent(Object source, int id) {
		super(source);
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
