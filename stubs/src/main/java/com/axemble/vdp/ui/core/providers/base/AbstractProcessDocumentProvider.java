/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.core.providers.base;

import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.core.document.CoreDocument;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractDocument;
import com.axemble.vdp.ui.framework.document.AbstractDocument;

/**
 * Base of the providers of a process document screen. The document is a {@link CoreDocument}.
 */
public abstract class AbstractProcessDocumentProvider extends AbstractFormProvider {

	protected AbstractProcessDocumentProvider(INavigateContext context, AbstractDocument document,
			CtlAbstractDocument ctlAbstractDocument) {
		super(context, document, ctlAbstractDocument);
	}

	@Override
	public CoreDocument getDocument() {
		return (CoreDocument) super.getDocument();
	}

	/**
	 * The label shown for a definition (its name), "" for none.
	 */
	protected String getDynamicLabel(IResourceDefinition definition) {
		return definition == null ? "" : definition.getName();
	}
}
