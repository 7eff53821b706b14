/*
 * Renders the applications of the one category named by the component's "category" property, as
 * DTOs under "applications". The property is a protocol URI. It is resolved to a storage resource
 * through the workflow module and checked for the user's permission. It is then resolved again, to
 * a category, through the category module, and the application module lists that category's
 * applications. The workflow module is released in the finally block, after both workplace modules
 * have been closed by their try-with-resources blocks.
 */
package com.wellavan.workplace.impl.ezs.components.controllers;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.impl.base.BaseComponentController;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;
import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.wellavan.workplace.impl.controllers.mapper.ApplicationMapper;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.modules.IApplicationModule;
import com.wellavan.workplace.sdk.modules.ICategoryModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Controller to render a category list of associated applications embedded on the easysite page
 *
 */
public class ApplicationsOfACategoryController extends BaseComponentController {

  protected final ApplicationMapper applicationMapper = new ApplicationMapper();

  @Override
  protected void prepareModel(IRenderModel renderModel) throws Exception {
    String categoryUri = (String) getComponent().getValue("category");

    // A null or empty URI renders nothing, and so does a failed permission check: "applications"
    // is then never set on the model.
    if (StringUtils.isNotEmpty(categoryUri)) {
      IWorkflowModule workflowModule = Modules.getWorkflowModule();
      try {
        try (IApplicationModule applicationModule = WorkplaceModuleFactory.getApplicationModule()) {
          try (ICategoryModule categoryModule = WorkplaceModuleFactory.getCategoryModule()) {
            IStorageResource storageResource = (IStorageResource) workflowModule.getElementByProtocolURI(categoryUri);
            ISecurityController securityController = workflowModule.getSecurityController(storageResource);
            // 10: read permission
            if (securityController.checkPermission(getSiteModule().getLoggedOnUser(), 10)) {
              IContext context = getSiteModule().getLoggedOnUserContext();
              // The result of findByCategory is cast to List, so the module must return a List
              // here.
              List<IApplication> applications =
                  (List<IApplication>) applicationModule
                      .findByCategory(context, categoryModule.findByProtocolURI(context, storageResource.getProtocolURI()));
              renderModel.setValue("applications", applicationMapper.applicationsToApplicationDtos(context.getUser(), applications));
            }
          }
        }
      } finally {
        Modules.releaseModule(workflowModule);
      }
    }
  }

  @Override
  protected void processEvent(String eventName, String eventValue) throws Exception {
    // Unused
  }
}
