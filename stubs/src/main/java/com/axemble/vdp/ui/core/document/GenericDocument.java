/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.core.document;

import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdp.ui.framework.document.AbstractDocument;

/**
 * A document over any resource (a search form, for example).
 */
public class GenericDocument extends AbstractDocument {

	public GenericDocument(IResource resource) {
		super(resource);
	}
}
