/*
 * Synchronizes customer user accounts. It reuses the generic user field copy from the parent class
 * and then, when the bean carries an address id, links the user to an address resource found
 * inside the same organization. The activation-mail switch is read from the customer section of
 * the directory sync configuration.
 */
package com.wellavan.workplace.impl.directory.sync.updaters.impl;

import com.axemble.commons.utils.sysname.SystemNameGenerator;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.directory.sync.updaters.DirectoryUpdaterConfiguration;
import com.wellavan.workplace.sdk.directory.sync.beans.CustomerUserBean;

import java.util.Collection;

import org.apache.commons.lang3.StringUtils;

public class CustomerUserUpdater extends UserUpdater<CustomerUserBean> {

    public CustomerUserUpdater(DirectoryUpdaterConfiguration directoryUpdaterConfiguration) {
        super(directoryUpdaterConfiguration);
    }

    @Override
    protected boolean isSendActivationMail() {
        return configuration.getDirectorySyncConfiguration().getCustomersConfiguration().isSendActivationMail();
    }

    @Override
    protected void update(IUser result, IOrganization parent, CustomerUserBean bean) throws ModuleException {
        super.update(result, parent, bean);
        // A blank or null address id leaves the existing address attribute as it is rather than
        // clearing it. A non-blank id that matches nothing makes findAddress throw, which aborts
        // this user's update.
        if (StringUtils.isNotBlank(bean.getAddressId())) {
            result.getExtendedAttributes().setValue("address", findAddress(parent, bean.getAddressId()));
        }
    }

    protected IStorageResource findAddress(IOrganization parent, String reference) throws ModuleException {
        IViewController viewController = configuration.getWorkflowModule().getViewController(getContext(), IStorageResource.class);
        viewController.addEqualsConstraint("Organization", parent);
        // The reference goes through SystemNameGenerator before matching, so sys_Reference is
        // compared against the generated system name and not the raw id.
        viewController.addEqualsConstraint("sys_Reference", SystemNameGenerator.generateSysName(reference));
        Collection<IStorageResource> storageResources = viewController.evaluate(WorkplaceConfiguration.getInstance().getAddressResourceDefinition());
        if(storageResources.isEmpty()) {
            throw new SDKException("Address not found for reference " + reference);
        }
        // If several resources match, the first one the view returns is used.
        return storageResources.iterator().next();
    }
}
