/*
 * Selector input that adds a fixed "screen" and "method" parameter before the standard selector
 * initialization runs. Subclasses choose the screen name; parent field selector and parent field
 * name are plain bean properties.
 */
package com.wellavan.workplace.sdk.navigation.components;

import com.axemble.vdp.ui.framework.widgets.components.sys.forms.SelectorInputComponent;

public abstract class AbstractParentFilteredInputComponent extends SelectorInputComponent {

    /**
     * Both fields are only stored and returned here; this class never reads them.
     */
    private String parentFieldSelector;
    private String parentFieldName;

    @Override
    protected void initAdditionalParameters() {
        // Added before delegating to the superclass.
        addParameter("screen", getScreenName());
        addParameter("method", getScreenMethod());

        super.initAdditionalParameters();
    }

    /**
     * Always "select", whatever the subclass.
     */
    private String getScreenMethod() {
        return "select";
    }

    protected abstract String getScreenName();

    public String getParentFieldSelector() {
        return parentFieldSelector;
    }

    public void setParentFieldSelector(String parentFieldSelector) {
        this.parentFieldSelector = parentFieldSelector;
    }

    public String getParentFieldName() {
        return parentFieldName;
    }

    public void setParentFieldName(String parentFieldName) {
        this.parentFieldName = parentFieldName;
    }
}
