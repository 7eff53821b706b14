/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.workflow.domain;

import com.axemble.vdoc.sdk.impl.GenericResource;

/**
 * The instance of a process workflow; its values are those of its document resource.
 */
public class ProcessWorkflowInstance extends WorkflowInstance {
	public ProcessWorkflowInstance(Workflow workflow, WorkflowInstance parentInstance) {
		super(workflow, parentInstance);
	}

	protected ProcessWorkflowInstance(ProcessWorkflowInstance source) {
		super(source);
	}

	/** The resource holding the values of the instance: the instance itself. */
	public GenericResource getResource() {
		return this;
	}

	@Override
	public ProcessWorkflowInstance copy() {
		return new ProcessWorkflowInstance(this);
	}
}
