/*
 * Before an FAQ resource is saved, checks that each entry in AssociatedApplications has a type
 * mapping to the PROCESS application type, and rejects the save with an IllegalArgumentException
 * otherwise. A null or empty list goes straight to the base check.
 */
package com.wellavan.workplace.impl.process.resource.definition.extension;

import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.workflow.extensions.BaseResourceDefinitionExtension;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;

import java.util.List;

/**
 * FAQ extension manager
 * 
 */
public class FAQResourceDefinitionExtension extends BaseResourceDefinitionExtension {
	@Override
	public boolean onBeforeSave() {
		List<IStorageResource> appli = (List<IStorageResource>) this.getResource().getValue("AssociatedApplications");
		if (appli != null && !appli.isEmpty()) {
			for (IStorageResource application : appli) {
				if (!ApplicationType.valueOf(((Long) application.getValue("type")).longValue()).equals(ApplicationType.PROCESS)) {
					throw new IllegalArgumentException("Question and answer associated service must be a process service");
				}
			}
		}
		return super.onBeforeSave();
	}
}
