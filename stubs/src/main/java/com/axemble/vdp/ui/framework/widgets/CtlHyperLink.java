/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdp.ui.framework.foundation.Widget;

/**
 * A link: to a URL, or firing its action listeners when it has none.
 */
public class CtlHyperLink extends CtlAbstractAction {

	public CtlHyperLink(String name, String label) {
		super(name, new CtlText(label));
	}

	public CtlHyperLink(String name, Widget label, String url) {
		super(name, label);
		setUrl(url);
	}
}
