/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.composites.xml;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;

import org.w3c.dom.Element;

/**
 * A view described by an XML element (its attributes and its column elements).
 */
public class XMLView extends CtlAbstractView {

	private final Element element;

	public XMLView(INavigateContext context, Element element) {
		super(context);
		this.element = element;
	}

	public Element getElement() {
		return element;
	}
}
