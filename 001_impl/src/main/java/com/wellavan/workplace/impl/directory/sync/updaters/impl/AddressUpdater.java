/*
 * Keeps one storage resource of the address resource definition for each address bean, matched on
 * the bean's sysname through sys_Reference. find looks the resource up, create makes it with the
 * sysname, and update copies the description, the three address lines, the zip code, city and
 * country, then links the resource to the parent organization. Because find does not filter by
 * parent, an existing address with the same reference is found whichever organization holds it and
 * is then re-linked to this parent.
 */
package com.wellavan.workplace.impl.directory.sync.updaters.impl;

import com.axemble.commons.exceptions.DuplicateEntryException;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.directory.sync.updaters.DirectoryUpdaterConfiguration;
import com.wellavan.workplace.sdk.directory.sync.beans.AddressBean;

import java.util.Collection;

public class AddressUpdater extends BaseDirectoryUpdater<IStorageResource, IOrganization, AddressBean> {

	public AddressUpdater(DirectoryUpdaterConfiguration configuration) {
		super(configuration);
	}

	@Override
	protected IStorageResource create(IOrganization parent, AddressBean bean) throws ModuleException {
		return this.configuration.getWorkflowModule().createStorageResource(this.getContext(),
				WorkplaceConfiguration.getInstance().getAddressResourceDefinition(), bean.getSysname());
	}

	@Override
	protected void update(IStorageResource result, IOrganization parent, AddressBean bean) throws ModuleException {
		result.setValue("Description", bean.getDescription());
		result.setValue("Address1", bean.getAddress1());
		result.setValue("Address2", bean.getAddress2());
		result.setValue("Address3", bean.getAddress3());
		result.setValue("ZipCode", bean.getZipCode());
		result.setValue("City", bean.getCity());
		result.setValue("Country", bean.getCountry());
		// Stores the parent organization itself, so each sync points the address at the
		// organization it was synced under.
		result.setValue("Organization", parent);
	}

	@Override
	protected IStorageResource find(IOrganization parent, AddressBean bean) throws ModuleException {
		IViewController vc = this.configuration.getWorkflowModule().getViewController(this.getContext(),
				IStorageResource.class);
		vc.addEqualsConstraint("sys_Reference", bean.getSysname());
		Collection<IStorageResource> storageResources = vc
				.evaluate(WorkplaceConfiguration.getInstance().getAddressResourceDefinition());
		// More than one match throws DuplicateEntryException, exactly one is returned, and none
		// yields null so the base class creates the resource.
		if (storageResources.size() > 1) {
			throw new DuplicateEntryException("Tow address get the same reference!");
		}
		if (storageResources.size() == 1) {
			return storageResources.iterator().next();
		}
		return null;
	}
}
