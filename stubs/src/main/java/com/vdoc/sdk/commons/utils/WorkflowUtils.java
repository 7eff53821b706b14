/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.vdoc.sdk.commons.utils;

import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.IWorkflow;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;

import java.util.Collection;

/**
 * Helpers on the processes.
 */
public class WorkflowUtils {
	/**
	 * @return the process of the container that new documents are created with (its first
	 *         one), null when it has none
	 */
	public static IWorkflow getWorkflow(IWorkflowModule workflowModule, IWorkflowContainer workflowContainer)
			throws WorkflowModuleException {
		Collection<IWorkflow> workflows = workflowModule.getWorkflows(workflowModule.getSysadminContext(), workflowContainer);
		return workflows == null || workflows.isEmpty() ? null : workflows.iterator().next();
	}
}
