/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.workflow.domain;

import com.axemble.vdoc.sdk.modules.impl.WorkflowModuleImpl;
import com.axemble.vdp.view.domain.WorkflowContainerView;

/**
 * A view of a process: lists the instances of its workflow container. Its label is its name; no
 * description is configured.
 */
public class ProcessView extends WorkflowContainerView {
	public ProcessView(WorkflowContainer workflowContainer, String name) {
		setWorkflowContainer(workflowContainer);
		setName(name);
		setLabel(name);
		setProtocolURI(WorkflowModuleImpl.uri("view", workflowContainer.getCatalog().getProject().getName(),
				workflowContainer.getCatalog().getName(), workflowContainer.getName(), name));
		// the view lists the instances of that container
		setXmlDefinition("<view name=\"" + escape(name) + "\" workflowContainer=\""
				+ escape(workflowContainer.getProtocolURI()) + "\"/>");
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
