/*
 * Extends the avatar modification wizard so that finishing it also makes the browser reload the
 * whole page; the constructor passes everything straight to the parent wizard.
 */
package com.wellavan.workplace.impl.navigation.providers.wizard;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractWizard;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.vdoc.avatar.upload.wizard.ModifyAvatarWizard;

/**
 * Reloads the page once the wizard terminates
 */
public class UploadAvatarWizardProvider extends ModifyAvatarWizard {

	public UploadAvatarWizardProvider(INavigateContext mainContext, AbstractDocument document, CtlAbstractWizard wizard) {
		super(mainContext, document, wizard);
	}

	@Override
	public boolean terminate() {
		// The reload script is queued on the root navigator before the parent termination runs,
		// and it is queued whatever that call returns.
		Navigator.getNavigator().getRootNavigator().addRenderScriptAfterLoad("window.location.reload();");
		return super.terminate();
	}

}
