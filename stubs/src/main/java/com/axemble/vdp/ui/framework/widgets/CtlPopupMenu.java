/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdoc.sdk.interfaces.runtime.IRenderer;
import com.axemble.vdp.ui.framework.foundation.Widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down menu of items.
 */
public class CtlPopupMenu extends Widget {

	private final List<CtlPopupMenuItem> items = new ArrayList<>();

	/**
	 * The items themselves (changes show in the menu).
	 */
	public List<CtlPopupMenuItem> getItems() {
		return items;
	}

	public CtlPopupMenuItem addItem(String name, Widget label) {
		CtlPopupMenuItem item = new CtlPopupMenuItem(name, label);
		items.add(item);
		return item;
	}

	/**
	 * One entry of the menu.
	 */
	public static class CtlPopupMenuItem extends CtlAbstractAction {

		private String style;

		private IRenderer customRenderer;

		public CtlPopupMenuItem(String name, Widget label) {
			super(name, label);
		}

		public void addStyle(String style) {
			this.style = (this.style == null || this.style.isEmpty()) ? style : this.style + " " + style;
		}

		public String getStyle() {
			return style;
		}

		public IRenderer getCustomRenderer() {
			return customRenderer;
		}

		public void setCustomRenderer(IRenderer customRenderer) {
			this.customRenderer = customRenderer;
		}
	}
}
