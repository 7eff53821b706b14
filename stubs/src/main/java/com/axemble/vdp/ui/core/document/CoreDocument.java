/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.core.document;

import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IWorkflow;
import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;
import com.axemble.vdp.activity.domain.TaskInstance;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.document.AbstractField;
import com.axemble.vdp.workflow.domain.WorkflowInstance;

/**
 * The document of a workflow instance or a storage resource, with the task being done on it.
 */
public class CoreDocument extends AbstractDocument {

	private TaskInstance taskInstance;

	public CoreDocument(IResource resource) {
		super(resource);
	}

	/**
	 * The workflow instance edited, or null for a storage resource.
	 */
	public WorkflowInstance getWorkflowInstance() {
		return getResource() instanceof WorkflowInstance ? (WorkflowInstance) getResource() : null;
	}

	public IWorkflow getWorkflow() {
		return getResource() instanceof IWorkflowInstance ? ((IWorkflowInstance) getResource()).getWorkflow() : null;
	}

	/**
	 * The task the user is doing, or null.
	 */
	public TaskInstance getTaskInstance() {
		return taskInstance;
	}

	/**
	 * Set when the document is opened on one of its tasks.
	 */
	public void setTaskInstance(TaskInstance taskInstance) {
		this.taskInstance = taskInstance;
	}

	public AbstractField getFieldByName(String name) {
		return getAbstractFieldByName(name);
	}
}
