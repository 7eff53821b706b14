/*
 * Base for entities whose title is a plain string in the sys_Title field; that string is also the
 * comparison value, so an unset title gives a null comparison value.
 */
package com.wellavan.workplace.impl.entity;

import com.axemble.vdoc.sdk.interfaces.IResource;
import com.wellavan.workplace.sdk.beans.INoLocalizableBean;

public abstract class NoLocalizableEntity<T extends IResource> extends Entity<T> implements INoLocalizableBean {

    public NoLocalizableEntity(T resource) {
        super(resource);
    }

    public String getTitle() {
        return (String) resource.getValue("sys_Title");
    }

    public void setTitle(String title) {
        resource.setValue("sys_Title", title);
    }

    @Override
    public String getComparisonValue() {
        return getTitle();
    }
}
