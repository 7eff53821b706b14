/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.composites.xml;

import com.axemble.vdp.ui.framework.composites.base.CtlAbstractDocument;
import com.axemble.vdp.ui.framework.document.AbstractDocument;

/**
 * A document screen described by XML.
 */
public class XMLDocument extends CtlAbstractDocument {

	public XMLDocument(AbstractDocument document) {
		super(document);
	}
}
