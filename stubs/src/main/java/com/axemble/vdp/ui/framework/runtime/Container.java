/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.runtime;

import com.axemble.vdoc.sdk.interfaces.ui.IWidget;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.foundation.layouts.FreeLayout;
import com.axemble.vdp.ui.framework.foundation.layouts.Layout;
import com.axemble.vdp.ui.framework.widgets.INamedWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget holding child widgets in order.
 */
public class Container extends Widget {

	private Layout layout;

	private final List<IWidget> widgets = new ArrayList<>();

	public Container() {
		this(new FreeLayout());
	}

	public Container(Layout layout) {
		this.layout = layout;
	}

	public void setLayout(Layout layout) {
		this.layout = layout;
	}

	/**
	 * Adds the widget last; a widget already here moves there (a container holds it once).
	 */
	public void add(IWidget widget) {
		widgets.remove(widget);
		widgets.add(widget);
	}

	public void addFirst(IWidget widget) {
		widgets.remove(widget);
		widgets.add(0, widget);
	}

	public void remove(IWidget widget) {
		widgets.remove(widget);
	}

	public void clear() {
		widgets.clear();
	}

	/**
	 * The first named child with this name, or null.
	 */
	public IWidget get(String name) {
		int index = getIndex(name);
		return index == -1 ? null : widgets.get(index);
	}

	/**
	 * The position of the first named child with this name, or -1.
	 */
	public int getIndex(String name) {
		for (int i = 0; i < widgets.size(); i++) {
			IWidget widget = widgets.get(i);
			if (widget instanceof INamedWidget && name != null && name.equals(((INamedWidget) widget).getName())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The children themselves (changes show in the container).
	 */
	public List<IWidget> getWidgets() {
		return widgets;
	}
}
