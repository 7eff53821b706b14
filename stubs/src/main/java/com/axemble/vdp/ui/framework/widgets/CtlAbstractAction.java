/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdp.ui.framework.components.events.ActionEvent;
import com.axemble.vdp.ui.framework.components.listeners.ActionListener;
import com.axemble.vdp.ui.framework.foundation.Widget;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;

/**
 * A clickable widget (button, link, menu item): a click calls its action listeners.
 */
public abstract class CtlAbstractAction extends Widget implements INamedWidget {

	/**
	 * The listeners called on a click.
	 */
	public List<ActionListener> actionListeners = new ArrayList<>();

	private String name;

	private Widget label;

	private String url;

	private String target;

	private String onclick;

	protected CtlAbstractAction(String name, Widget label) {
		this.name = name;
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Widget getLabel() {
		return label;
	}

	public void setLabel(Widget label) {
		this.label = label;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getOnclick() {
		return onclick;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}

	/**
	 * A null listener is ignored.
	 */
	public void addActionListener(ActionListener listener) {
		if (listener != null) {
			actionListeners.add(listener);
		}
	}

	public void removeActionListeners() {
		actionListeners.clear();
	}

	@Override
	public void fireEvent(EventObject event) {
		if (event instanceof ActionEvent) {
			for (ActionListener listener : new ArrayList<>(actionListeners)) {
				listener.onClick((ActionEvent) event);
			}
		}
	}
}
