/*
 * Writes a checkbox's checked state into one named field of a resource and saves it at once, so
 * each toggle is stored when its change event fires.
 */
package com.wellavan.workplace.impl.navigation.extensions.view.listener;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdp.ui.framework.components.events.ChangeEvent;
import com.axemble.vdp.ui.framework.components.listeners.ChangeListener;
import com.axemble.vdp.ui.framework.widgets.CtlCheckBox;

public class ChangeBooleanValueApplicationListener implements ChangeListener {

    private final IResource app;

    private final String fieldName;

    public ChangeBooleanValueApplicationListener(IResource app, String fieldName) {
        this.app = app;
        this.fieldName = fieldName;
    }

    public void onChange(ChangeEvent changeEvent) {
        // The event source is cast to a checkbox, so this listener must only be attached to
        // checkbox controls; any other source throws a ClassCastException.
        app.setValue(fieldName, ((CtlCheckBox) changeEvent.getSource()).isChecked());
        app.save(Modules.getWorkflowModule().getLoggedOnUserContext());
    }
}
