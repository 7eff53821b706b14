/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdoc.sdk.interfaces.runtime.IRenderer;
import com.axemble.vdp.ui.framework.components.listeners.ActionListener;
import com.axemble.vdp.ui.framework.foundation.Widget;

/**
 * A link (its title) opening a popup menu. Its CSS class is its name.
 */
public class CtlPopupMenuHandler extends Widget implements INamedWidget {

	private final String name;

	private final CtlPopupMenu popupMenu = new CtlPopupMenu();

	private CtlHyperLink title;

	private IRenderer customRenderer;

	public CtlPopupMenuHandler(String name) {
		this.name = name;
		setCssClass(name);
	}

	public String getName() {
		return name;
	}

	public CtlPopupMenu getPopupMenu() {
		return popupMenu;
	}

	public void setLink(String label) {
		this.title = new CtlHyperLink(name, label);
	}

	public void setLink(String name, Widget label, String url) {
		this.title = new CtlHyperLink(name, label, url);
	}

	public void setLink(String name, Widget label, String url, ActionListener listener) {
		setLink(name, label, url);
		this.title.addActionListener(listener);
	}

	/**
	 * The link opening the menu (a {@link CtlHyperLink}), or null before setLink.
	 */
	public Widget getTitle() {
		return title;
	}

	public IRenderer getCustomRenderer() {
		return customRenderer;
	}

	public void setCustomRenderer(IRenderer customRenderer) {
		this.customRenderer = customRenderer;
	}
}
