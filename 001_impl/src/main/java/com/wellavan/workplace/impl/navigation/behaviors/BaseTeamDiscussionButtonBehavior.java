/*
 * Shared title and description for the internal and external user discussion behaviors, both built
 * from the workflow instance, which must be set first; subclasses only decide visibility.
 */
package com.wellavan.workplace.impl.navigation.behaviors;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.wellavan.workplace.team.navigation.behaviors.AbstractTeamDiscussionButtonBehavior;

import org.apache.commons.lang.StringUtils;

public abstract class BaseTeamDiscussionButtonBehavior extends AbstractTeamDiscussionButtonBehavior {

  public abstract boolean isDiscussionButtonVisible();

  public String getTitle() {
    // Example: container label "Purchases" and reference "PUR-42" give the title "Purchases
    // PUR-42".
    return getWorkflowInstance().getWorkflow().getWorkflowContainer().getLabel()
        + " " + getWorkflowInstance().getValue("sys_Reference");
  }

  public String getDescription() {
    // The module is released in the finally block, so it is returned even if reading a value or
    // the localized string throws.
    IWorkflowModule workflowModule = Modules.getWorkflowModule();

    try {
      String workflowInstanceReference = (String) getWorkflowInstance()
          .getValue("sys_Reference");
      String workflowInstanceTitle = (String) getWorkflowInstance()
          .getValue("sys_Title");
      StringBuilder description = new StringBuilder();
      description
          .append(workflowModule.getStaticString("wellavan-workplace.team.discussion.description",
              workflowInstanceReference, getProcessUrl()));

      // A blank title adds nothing; otherwise a title such as "Laptop order" is appended as " :
      // Laptop order".
      if (StringUtils.isNotBlank(workflowInstanceTitle)) {
        description.append(" : ").append(workflowInstanceTitle);
      }

      return description.toString();
    } finally {
      Modules.releaseModule(workflowModule);
    }
  }
}
