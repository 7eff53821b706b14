/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.view.domain;

import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;

/**
 * A view of the documents of a workflow container.
 */
public class WorkflowContainerView extends View {

	private IWorkflowContainer workflowContainer;

	public IWorkflowContainer getWorkflowContainer() {
		return workflowContainer;
	}

	public void setWorkflowContainer(IWorkflowContainer workflowContainer) {
		this.workflowContainer = workflowContainer;
	}
}
