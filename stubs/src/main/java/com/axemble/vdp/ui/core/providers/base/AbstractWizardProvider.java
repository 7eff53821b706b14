/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.core.providers.base;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractWizard;
import com.axemble.vdp.ui.framework.document.AbstractDocument;

/**
 * Base of the providers of a wizard.
 */
public abstract class AbstractWizardProvider extends AbstractFormProvider {

	private boolean terminated;

	protected AbstractWizardProvider(INavigateContext context, AbstractDocument document, CtlAbstractWizard wizard) {
		super(context, document, wizard);
	}

	/**
	 * Called on the last step; true when the wizard may close.
	 */
	public boolean terminate() {
		terminated = true;
		return true;
	}
}
