/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.components.sys.profile.providers;

import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.foundation.Navigator;

/**
 * Form provider of the portal's lost password form.
 */
public class LostPasswordProvider {
	private final AbstractDocument document;

	public LostPasswordProvider(INavigateContext context, AbstractDocument document, CtlAbstractForm abstractForm) {
		this.document = document;
	}

	/**
	 * Called when the form is submitted; does nothing by default.
	 *
	 * @return true when the form is done
	 */
	public boolean save() {
		return true;
	}

	public AbstractDocument getDocument() {
		return document;
	}

	protected IDirectoryModule getDirectoryModule() {
		return Modules.getDirectoryModule();
	}

	protected ISiteModule getSiteModule() {
		return EzsToken.getSiteModule();
	}

	public Navigator getNavigator() {
		return Navigator.getNavigator();
	}
}
