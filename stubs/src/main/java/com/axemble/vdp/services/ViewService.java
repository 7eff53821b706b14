/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.services;

import com.axemble.vdoc.core.domain.QueryResult;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.view.domain.WorkflowContainerView;
import com.axemble.vdp.workflow.domain.ProcessView;
import com.axemble.vdp.workflow.domain.WorkflowContainer;

/**
 * Service of the views.
 */
public class ViewService {
	/**
	 * @return the views of the process container
	 */
	public QueryResult<WorkflowContainerView> getWorkflowContainerViews(INavigateContext context, WorkflowContainer workflowContainer) {
		QueryResult<WorkflowContainerView> views = new QueryResult<>();
		for (ProcessView processView : workflowContainer.getViews()) {
			WorkflowContainerView view = new WorkflowContainerView();
			view.setName(processView.getName());
			view.setLabel(processView.getLabel());
			view.setDescription(processView.getDescription());
			view.setXmlDefinition(processView.getXmlDefinition());
			view.setProtocolURI(processView.getProtocolURI());
			view.setWorkflowContainer(workflowContainer);
			views.add(view);
		}
		return views;
	}
}
