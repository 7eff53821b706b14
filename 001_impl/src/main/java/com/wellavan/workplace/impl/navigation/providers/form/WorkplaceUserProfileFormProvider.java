/*
 * Reuses the standard user profile form. Once the form is ready, its "saveandclose" button is
 * relabelled with the localized LG_WORKPLACE_SAVE_MODIFICATIONS text.
 */
package com.wellavan.workplace.impl.navigation.providers.form;

import com.axemble.vdoc.directory.ui.providers.forms.UserProfileFormProvider;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractForm;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.widgets.CtlButton;
import com.axemble.vdp.ui.framework.widgets.CtlLocalizedText;

public class WorkplaceUserProfileFormProvider extends UserProfileFormProvider {

    public WorkplaceUserProfileFormProvider(INavigateContext context, AbstractDocument document, CtlAbstractForm abstractForm) {
        super(context, document, abstractForm);
    }

    @Override
    public void readyState() {
        // The button lookup runs after the parent readyState, so it sees the form as the parent
        // set it up. The cast assumes the "saveandclose" widget is a CtlButton.
        super.readyState();
        //Override the save button label
        CtlButton saveButton = (CtlButton) getForm().getButtonsContainer().get("saveandclose");
        saveButton.setLabel(new CtlLocalizedText("LG_WORKPLACE_SAVE_MODIFICATIONS"));
    }
}
