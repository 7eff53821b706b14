/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.core.providers.base;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractSheet;
import com.axemble.vdp.ui.framework.document.AbstractDocument;

/**
 * Base of the providers of a sheet (a form made of pages).
 */
public abstract class AbstractSheetProvider extends AbstractFormProvider {

	protected AbstractSheetProvider(INavigateContext context, AbstractDocument document, CtlAbstractSheet sheet) {
		super(context, document, sheet);
	}

	public CtlAbstractSheet getSheet() {
		return (CtlAbstractSheet) getForm();
	}
}
