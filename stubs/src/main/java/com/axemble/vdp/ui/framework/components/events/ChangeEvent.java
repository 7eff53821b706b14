/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.components.events;

import java.util.EventObject;

/**
 * A value change of a widget or field (its source).
 */
public class ChangeEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public ChangeEvent(Object source) {
		super(source);
	}
}
