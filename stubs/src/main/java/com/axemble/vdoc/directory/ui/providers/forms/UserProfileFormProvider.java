/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.directory.ui.providers.forms;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.core.providers.base.AbstractFormProvider;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.widgets.CtlButton;
import com.axemble.vdp.ui.framework.widgets.CtlLocalizedText;

/**
 * The form where users edit their own profile. Its "saveandclose" button saves it.
 */
public class UserProfileFormProvider extends AbstractFormProvider {

	public UserProfileFormProvider(INavigateContext context, AbstractDocument document, CtlAbstractForm abstractForm) {
		super(context, document, abstractForm);
	}

	@Override
	public void readyState() {
		super.readyState();
		if (getForm().getButtonsContainer().get("saveandclose") == null) {
			CtlButton saveButton = new CtlButton("saveandclose", new CtlLocalizedText("LG_SAVE_AND_CLOSE"));
			saveButton.addActionListener(event -> save());
			getForm().getButtonsContainer().add(saveButton);
		}
	}
}
