/*
 * Base for entities whose title is localized: the title is read and written as a dynamic
 * localizations wrapper in a column each subclass names, and comparisons use that title resolved
 * to one string by the portal module.
 */
package com.wellavan.workplace.impl.entity;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IDynamicLocalizationsWrapper;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.modules.IPortalModule;
import com.wellavan.workplace.sdk.beans.ILocalizableBean;

public abstract class LocalizableEntity<T extends IResource> extends Entity<T> implements ILocalizableBean {

    public LocalizableEntity(T resource) {
        super(resource);
    }

    public IDynamicLocalizationsWrapper getTitle() {
        return (IDynamicLocalizationsWrapper) resource.getValue(getTitleColumnName());
    }

    public void setTitle(IDynamicLocalizationsWrapper title) {
        resource.setValue(getTitleColumnName(), title);
    }

    protected abstract String getTitleColumnName();

    @Override
    public String getComparisonValue() {
        // The portal module is borrowed only for this lookup and released in finally, even when
        // resolving throws.
        IPortalModule portalModule = Modules.getPortalModule();
        try {
            return portalModule.getStaticString(getTitle());
        } finally {
            Modules.releaseModule(portalModule);
        }
    }
}
