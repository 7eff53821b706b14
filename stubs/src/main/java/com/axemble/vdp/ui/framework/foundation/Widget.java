/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.foundation;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;

import java.util.EventObject;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of every screen element: a plain object holding its state. Rendering returns the widget
 * itself unless a subclass builds something else.
 */
public abstract class Widget implements IWidget, IWritable {

	private static final AtomicInteger IDS = new AtomicInteger();

	private final String javascriptId = "w" + IDS.incrementAndGet();

	private boolean hidden;

	private String cssClass;

	private boolean focused;

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getCssClass() {
		return cssClass;
	}

	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	public void addCssClass(String css) {
		this.cssClass = (cssClass == null || cssClass.isEmpty()) ? css : cssClass + " " + css;
	}

	public void focus() {
		this.focused = true;
	}

	public boolean isFocused() {
		return focused;
	}

	public String getJavascriptId() {
		return javascriptId;
	}

	public Navigator getNavigator() {
		return Navigator.getNavigator();
	}

	public String getStaticString(String key, String... parameters) {
		return StaticStrings.get(key, parameters);
	}

	public IWritable render() throws RenderException {
		return this;
	}

	/**
	 * Hands an event whose source is this widget to its listeners. Widgets without listeners ignore it.
	 */
	public void fireEvent(EventObject event) {
		// no listeners by default
	}
}
