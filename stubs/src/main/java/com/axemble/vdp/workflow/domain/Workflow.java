/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.workflow.domain;

import com.axemble.vdoc.sdk.impl.StorageKey;
import com.axemble.vdoc.sdk.interfaces.IWorkflow;
import com.axemble.vdoc.sdk.modules.impl.WorkflowModuleImpl;
import com.axemble.vdp.resource.domain.ResourceDefinition;

/**
 * A workflow of a process: the definition of its instances. Always in use (life cycle status 1).
 */
public class Workflow extends ResourceDefinition implements IWorkflow {
	private final WorkflowContainer workflowContainer;

	private final StorageKey id = StorageKey.next();

	public Workflow(WorkflowContainer workflowContainer, String name) {
		super(workflowContainer.getCatalog(), name);
		this.workflowContainer = workflowContainer;
	}

	@Override
	public StorageKey getId() {
		return id;
	}

	@Override
	public WorkflowContainer getWorkflowContainer() {
		return workflowContainer;
	}

	@Override
	public int getLifeCycleStatus() {
		return 1;
	}

	@Override
	public String getProtocolURI() {
		return WorkflowModuleImpl.uri("workflow", getCatalog().getProject().getName(), getCatalog().getName(),
				workflowContainer.getName(), getName());
	}
}
