/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.core.providers.base;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.axemble.vdp.ui.framework.document.AbstractDocument;

/**
 * Base of the providers of a form.
 */
public abstract class AbstractFormProvider extends AbstractDocumentProvider {

	private final CtlAbstractForm form;

	protected AbstractFormProvider(INavigateContext context, AbstractDocument document, CtlAbstractForm form) {
		super(context, document);
		this.form = form;
		if (form != null) {
			form.setProvider(this);
		}
	}

	public CtlAbstractForm getForm() {
		return form;
	}
}
