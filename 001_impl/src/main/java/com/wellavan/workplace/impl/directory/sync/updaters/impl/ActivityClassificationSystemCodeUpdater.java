/*
 * Keeps one storage resource of the activity resource definition for each classification code,
 * matched on the bean's sysname. find queries for it by sys_Reference, create makes a new resource
 * with the sysname, and update copies the bean's reference into three fields; BaseDirectoryUpdater
 * runs these in that order and then saves. The parent organization is accepted but not used in any
 * step.
 */
package com.wellavan.workplace.impl.directory.sync.updaters.impl;

import com.axemble.commons.exceptions.DuplicateEntryException;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.directory.sync.updaters.DirectoryUpdaterConfiguration;
import com.wellavan.workplace.sdk.directory.sync.beans.ActivityClassificationSystemCodeBean;

import java.util.Collection;

public class ActivityClassificationSystemCodeUpdater
		extends BaseDirectoryUpdater<IStorageResource, IOrganization, ActivityClassificationSystemCodeBean> {

	public ActivityClassificationSystemCodeUpdater(DirectoryUpdaterConfiguration configuration) {
		super(configuration);
	}

	@Override
	protected IStorageResource create(IOrganization parent, ActivityClassificationSystemCodeBean bean)
			throws ModuleException {
		return this.configuration.getWorkflowModule().createStorageResource(this.getContext(),
				WorkplaceConfiguration.getInstance().getActivityResourceDefinition(), bean.getSysname());
	}

	@Override
	protected void update(IStorageResource result, IOrganization parent, ActivityClassificationSystemCodeBean bean)
			throws ModuleException {
		// The same reference fills the code, the name and the title, so all three always agree
		// after an update.
		result.setValue("ClassificationSystemCode", bean.getReference());
		result.setValue("Name", bean.getReference());
		result.setValue("sys_Title", bean.getReference());
	}

	@Override
	protected IStorageResource find(IOrganization parent, ActivityClassificationSystemCodeBean bean)
			throws ModuleException {
		IViewController vc = this.configuration.getWorkflowModule().getViewController(this.getContext(),
				IStorageResource.class);
		// Matches on the sysname, the same value create passes when it makes the resource.
		vc.addEqualsConstraint("sys_Reference", bean.getSysname());
		Collection<IStorageResource> storageResources = vc
				.evaluate(WorkplaceConfiguration.getInstance().getActivityResourceDefinition());
		// Two or more matches throw DuplicateEntryException, which leaves createOrUpdate and rolls
		// back any transaction it opened; no match returns null, which sends the base class to
		// create.
		if (storageResources.size() > 1) {
			throw new DuplicateEntryException("Tow activity get the same reference!");
		}
		if (storageResources.size() == 1) {
			return storageResources.iterator().next();
		}
		return null;
	}
}
