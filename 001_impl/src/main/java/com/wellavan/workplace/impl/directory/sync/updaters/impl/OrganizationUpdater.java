/*
 * Synchronizes organizations: create and find key on the bean's sysname, and update reparents the
 * organization and sets its label. The bean type is generic so subclasses can work with more
 * specific organization beans.
 */
package com.wellavan.workplace.impl.directory.sync.updaters.impl;

import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.wellavan.workplace.impl.directory.sync.updaters.DirectoryUpdaterConfiguration;
import com.wellavan.workplace.sdk.directory.sync.beans.OrganizationBean;
import com.wellavan.workplace.sdk.directory.sync.exceptions.DataSourceException;

public class OrganizationUpdater<B extends OrganizationBean> extends BaseDirectoryUpdater<IOrganization, IOrganization, B> {

    public OrganizationUpdater(DirectoryUpdaterConfiguration directoryUpdaterConfiguration) {
        super(directoryUpdaterConfiguration);
    }

    @Override
    protected IOrganization create(IOrganization parent, B bean) throws ModuleException {
        return getDirectoryModule().createOrganization(getContext(), parent, bean.getSysname(), bean.getLabel());
    }

    @Override
    protected void update(IOrganization result, IOrganization parent, B bean) throws ModuleException, DataSourceException {
        result.setParent(parent);
        result.setLabel(bean.getLabel());
    }

    @Override
    protected IOrganization find(IOrganization parent, B bean) throws ModuleException {
        // Unlike creation, lookup ignores the parent and searches the sysname across the whole
        // directory. An organization that sits elsewhere is still found and is then reparented by
        // update.
        return getDirectoryModule().getOrganization(getContext(), bean.getSysname());
    }
}
