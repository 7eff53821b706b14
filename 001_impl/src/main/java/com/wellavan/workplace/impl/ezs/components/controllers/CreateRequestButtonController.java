/*
 * Builds the request-creation button. It translates "buttonLabel" as CreateProcessButtonController
 * does, then fills "applications" with one entry per configured customer 360 process on which the
 * logged-on user passes the permission check. Each entry maps the container's label in the user's
 * language to a creation URI. The workflow module is borrowed for the loop and released in finally
 * before the model is set.
 */
package com.wellavan.workplace.impl.ezs.components.controllers;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.impl.base.BaseComponentController;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;
import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.interfaces.IWorkflow;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdp.workflow.domain.ProcessWorkflowInstance;
import com.axemble.vdp.workflow.domain.WorkflowContainer;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.vdoc.sdk.commons.utils.WorkflowUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Controller to prepare the model of the button and the display of the request creation button
 *
 */
public class CreateRequestButtonController extends BaseComponentController {

  @Override
  protected void prepareModel(IRenderModel renderModel) throws Exception {

    String label = (String) renderModel.getValue("buttonLabel");

    if (StringUtils.isNotBlank(label)) {
      renderModel.setValue("buttonLabel", getSiteModule().getStaticString(label));
    }

    Collection<IWorkflowContainer> workflowContainerList = WorkplaceConfiguration.getInstance().getCustomer360ProcessList();

    Map<String, String> applications = new HashMap<>();
    IWorkflowModule workflowModule = Modules.getWorkflowModule();

    try {
      // The "c" request parameter is copied into every creation URI; if the request lacks it,
      // string concatenation writes "c=null".
      String customerId = getSiteModule().getExecutionContext().getRequest().getParameter("c");

      for (IWorkflowContainer workflowContainer : workflowContainerList) {
        IWorkflow workflow = WorkflowUtils.getWorkflow(workflowModule, workflowContainer);
        ISecurityController securityController = workflowModule.getSecurityController(workflow);

        if (securityController.checkPermission(getSiteModule().getLoggedOnUser(), ProcessWorkflowInstance.class, 0, new int[]{9})) {
          // For workflow id 42 and c=7 this gives
          // ./plugin:sys.process/create-document/workflow/42?c=7.
          String createUri = "./plugin:sys.process/create-document/workflow/" + workflow.getId() + "?c=" + customerId;
          // Keys are labels, so two processes with the same label keep only the later URI, and the
          // HashMap gives the template no fixed order. The cast needs every configured container
          // to be a WorkflowContainer.
          applications.put(((WorkflowContainer) workflowContainer).getLabel(getSiteModule().getLoggedOnUser().getLanguage()), createUri);
        }
      }
    } finally {
      Modules.releaseModule(workflowModule);
    }

    renderModel.setValue("applications", applications);
  }

  @Override
  protected void processEvent(String eventName, String eventValue) throws Exception {
    // No event to manage
  }
}
