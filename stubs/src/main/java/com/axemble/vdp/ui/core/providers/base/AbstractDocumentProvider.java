/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.core.providers.base;

import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.foundation.AbstractProvider;

/**
 * Base of the providers of a screen editing a document.
 */
public abstract class AbstractDocumentProvider extends AbstractProvider {

	private final AbstractDocument document;

	protected AbstractDocumentProvider(INavigateContext context, AbstractDocument document) {
		super(context);
		this.document = document;
		if (document != null) {
			document.setProvider(this);
		}
	}

	public AbstractDocument getDocument() {
		return document;
	}

	/**
	 * Saves the document's resource as the logged-on user; true when saved.
	 */
	public boolean save() {
		IResource resource = document == null ? null : document.getResource();
		return resource != null && resource.save(getLoggedOnContext());
	}
}
