/*
 * Packaging task that asks the application module to update all application content of the
 * DOCUMENT type as the system administrator; try-with-resources closes the module even when the
 * update throws.
 */
package com.wellavan.workplace.impl.packaging;

import com.axemble.vdoc.sdk.packaging.extensions.BaseTaskExtension;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;
import com.wellavan.workplace.sdk.modules.IApplicationModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.util.Map;

public class RegenerateAllDocumentApplicationPages extends BaseTaskExtension {

	@Override
	protected void execute(Map<String, String> map) throws Exception {
		try(IApplicationModule applicationModule = WorkplaceModuleFactory.getApplicationModule()) {
			applicationModule.updateAllApplicationContentByType(getWorkflowModule().getSysadminContext(), ApplicationType.DOCUMENT);
		}
	}

}
