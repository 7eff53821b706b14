/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.composites.base;

import com.axemble.vdp.ui.framework.document.AbstractDocument;

/**
 * The screen of a storage resource.
 */
public class CtlAbstractResource extends CtlAbstractDocument {

	public CtlAbstractResource(AbstractDocument document) {
		super(document);
	}
}
