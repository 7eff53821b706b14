/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.vdoc.avatar.upload.wizard;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractWizard;
import com.axemble.vdp.ui.framework.document.AbstractDocument;

/**
 * The wizard that changes the logged-on user's avatar.
 */
public class ModifyAvatarWizard {

	private final INavigateContext mainContext;

	private final AbstractDocument document;

	private final CtlAbstractWizard wizard;

	public ModifyAvatarWizard(INavigateContext mainContext, AbstractDocument document, CtlAbstractWizard wizard) {
		this.mainContext = mainContext;
		this.document = document;
		this.wizard = wizard;
	}

	/**
	 * Ends the wizard. Nothing is uploaded in this stand-in, so the avatar is left as it is.
	 *
	 * @return true: the wizard may close
	 */
	public boolean terminate() {
		return true;
	}
}
