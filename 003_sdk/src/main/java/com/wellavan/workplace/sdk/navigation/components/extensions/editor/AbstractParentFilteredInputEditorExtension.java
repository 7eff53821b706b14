/*
 * Editor extension for a form with two fields: a stored parent property name and a property
 * selector. After load, it looks up the stored name as a Property on the form's resource
 * definition, puts it into the selector, and scopes the selector to the workflow or, without one,
 * to the resource definition. Before save, it converts the selected property back to its name.
 */
package com.wellavan.workplace.sdk.navigation.components.extensions.editor;

import com.axemble.easysite.components.forms.sys.forms.DefaultFieldEditorExtension;
import com.axemble.vdoc.sdk.document.fields.SelectorField;
import com.axemble.vdoc.sdk.interfaces.IProperty;
import com.axemble.vdp.resource.domain.Property;
import com.axemble.vdp.resource.domain.ResourceDefinition;
import com.axemble.vdp.ui.framework.document.AbstractField;

public abstract class AbstractParentFilteredInputEditorExtension extends DefaultFieldEditorExtension {

    public static final String PARENT_FIELD_SELECTOR = "parentFieldSelector";
    public static final String PARENT_FIELD_NAME = "parentFieldName";

    @Override
    public boolean onAfterLoad() {
        ResourceDefinition resourceDefinition = null;
        try {
            // Any failure to get the form storage is rethrown as IllegalStateException.
            resourceDefinition = this.getFormStorage();
        } catch (Exception e) {
            throw new IllegalStateException("Unsupported context", e);
        }

        AbstractField parentFieldName = getDocument().getAbstractFieldByName(PARENT_FIELD_NAME);

        // The stored value is cast to String and used as the property name for the lookup.
        Property property = resourceDefinition.getProperty((String) parentFieldName.getValue());

        AbstractField parentFieldSelector = getDocument().getAbstractFieldByName(PARENT_FIELD_SELECTOR);
        parentFieldSelector.setValue(property);

        // Cast to SelectorField to reach its parameter map.
        SelectorField singlePropertyField = (SelectorField) parentFieldSelector.getDefaultWidget();

        // Without a workflow, the scope falls back to the resource definition's URI.
        if (this.getWorkflow() == null) {
            singlePropertyField.getParameters().put("scope", resourceDefinition.getProtocolURI());
        } else {
            singlePropertyField.getParameters().put("scope", getWorkflow().getProtocolURI());
        }

        return super.onAfterLoad();
    }

    @Override
    public boolean onBeforeSave() {
        // Reverses onAfterLoad: the selector's Property is turned back into the name that is
        // stored.
        AbstractField parentFieldSelector = getDocument().getAbstractFieldByName(PARENT_FIELD_SELECTOR);
        AbstractField parentFieldName = getDocument().getAbstractFieldByName(PARENT_FIELD_NAME);

        // Expects the selector to hold an IProperty or nothing; only its name is stored.
        parentFieldName.setValue(parentFieldSelector.getValue() == null ? null : ((IProperty) parentFieldSelector.getValue()).getName());

        return super.onBeforeSave();
    }
}
