/*
 * Renders one application, chosen by a protocol URI stored on the component, and maps it to a DTO
 * only when the logged-on user passes a permission check on the matching storage resource. The
 * workflow module is released in a finally block and the application module is closed by
 * try-with-resources, so both are freed even when lookup or mapping throws.
 */
package com.wellavan.workplace.impl.ezs.components.controllers;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.impl.base.BaseComponentController;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;
import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.wellavan.workplace.impl.controllers.mapper.ApplicationMapper;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.modules.IApplicationModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import org.apache.commons.lang3.StringUtils;

/**
 * Single application component controller
 */
public class SingleApplicationController extends BaseComponentController {

	/** The application mapper */
	protected final ApplicationMapper applicationMapper = new ApplicationMapper();

	@Override
	protected void processEvent(String eventName, String eventValue)
			throws Exception {
		// No handled events

	}

	@Override
	protected void prepareModel(IRenderModel model) throws Exception {
		// The application
		String application = (String) getComponent().getValue("application");

		// An empty or missing URI leaves the model without an "application" value and acquires no
		// module.
		if(StringUtils.isNotEmpty(application)) {
			// The workflow module
			IWorkflowModule wm = Modules.getWorkflowModule();

			try {
				// The application module
				try(IApplicationModule am = WorkplaceModuleFactory.getApplicationModule()) {
					// The application resource
					IStorageResource sr = (IStorageResource) wm.getElementByProtocolURI(application);

					// Check the permission
					ISecurityController sc = wm.getSecurityController(sr);

					// If the check fails, nothing is set, and the template renders without an
					// application, the same as for an empty URI.
					if(sc.checkPermission(getSiteModule().getLoggedOnUser(), 10)) {
						// Find the application
						IApplication appli = am.findByProtocolURI(getSiteModule().getLoggedOnUserContext(), application);

						// Map the entity
						model.setValue("application", this.applicationMapper.applicationToApplicationDto(getSiteModule().getLoggedOnUser(), appli));
					}
				} 
			} finally {
				Modules.releaseModule(wm);
			}
		}
	}
}
