/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdp.ui.framework.components.events.ChangeEvent;
import com.axemble.vdp.ui.framework.components.listeners.ChangeListener;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.widgets.components.sys.forms.InputComponent;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

/**
 * A widget holding a value the user can change. When it throws events, a change calls its change
 * listeners. An input component may draw it.
 */
public abstract class CtlInput extends Widget {

	private boolean editable = true;

	private boolean throwEvents;

	private final List<ChangeListener> changeListeners = new ArrayList<>();

	private InputComponent inputComponent;

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public boolean isThrowEvents() {
		return throwEvents;
	}

	public void setThrowEvents(boolean throwEvents) {
		this.throwEvents = throwEvents;
		if (inputComponent != null) {
			inputComponent.setWidget(this);
		}
	}

	public void addChangeListener(ChangeListener listener) {
		changeListeners.add(listener);
	}

	public InputComponent getInputComponent() {
		return inputComponent;
	}

	public void setInputComponent(InputComponent inputComponent) {
		this.inputComponent = inputComponent;
		inputComponent.setWidget(this);
	}

	/**
	 * Tells the listeners the value changed (only when the widget throws events).
	 */
	protected void fireChange() {
		if (throwEvents) {
			fireEvent(new ChangeEvent(this));
		}
	}

	@Override
	public void fireEvent(EventObject event) {
		if (event instanceof ChangeEvent) {
			for (ChangeListener listener : new ArrayList<>(changeListeners)) {
				listener.onChange((ChangeEvent) event);
			}
		}
	}
}
