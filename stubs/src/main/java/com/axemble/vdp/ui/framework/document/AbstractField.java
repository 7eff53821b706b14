/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.document;

import com.axemble.vdoc.sdk.interfaces.IOptionList;
import com.axemble.vdp.ui.framework.components.events.ChangeEvent;
import com.axemble.vdp.ui.framework.components.listeners.ChangeListener;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.widgets.CtlList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * A field of a document: its value, its list of choices and the widget showing it. Setting a
 * different value calls the change listeners.
 */
public abstract class AbstractField {

	private final String name;

	private Object value;

	private Collection<IOptionList.IOption> list;

	private Widget defaultWidget;

	private AbstractDocument document;

	private final List<ChangeListener> changeListeners = new ArrayList<>();

	protected AbstractField(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public AbstractDocument getDocument() {
		return document;
	}

	void setDocument(AbstractDocument document) {
		this.document = document;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		if (!Objects.equals(this.value, value)) {
			this.value = value;
			ChangeEvent event = new ChangeEvent(this);
			for (ChangeListener listener : new ArrayList<>(changeListeners)) {
				listener.onChange(event);
			}
		}
	}

	public Collection<IOptionList.IOption> getList() {
		return list;
	}

	/**
	 * The choices of the field; a list widget shows them too.
	 */
	public void setList(Collection<IOptionList.IOption> list) {
		this.list = list == null ? null : new ArrayList<>(list);
		if (defaultWidget instanceof CtlList) {
			((CtlList) defaultWidget).setList(list);
		}
	}

	public Widget getDefaultWidget() {
		return defaultWidget;
	}

	public void setDefaultWidget(Widget defaultWidget) {
		this.defaultWidget = defaultWidget;
	}

	public void addChangeListener(ChangeListener listener) {
		changeListeners.add(listener);
	}
}
