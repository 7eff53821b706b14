/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.workflow.domain;

import com.axemble.vdoc.sdk.impl.GenericResource;
import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;
import com.axemble.vdp.activity.domain.TaskInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * An instance (document) of a workflow; save() keeps it in the store of the workflow module.
 */
public class WorkflowInstance extends GenericResource implements IWorkflowInstance {
	/** Status of an instance in progress (32: terminated, 128: aborted). */
	public static final int STATUS_IN_PROGRESS = 1;

	private final Workflow workflow;

	private final WorkflowInstance parentInstance;

	private final List<TaskInstance> taskInstances = new ArrayList<>();

	private int status = STATUS_IN_PROGRESS;

	public WorkflowInstance(Workflow workflow, WorkflowInstance parentInstance) {
		super(null, workflow);
		this.workflow = workflow;
		this.parentInstance = parentInstance;
	}

	protected WorkflowInstance(WorkflowInstance source) {
		super(source);
		this.workflow = source.workflow;
		this.parentInstance = source.parentInstance;
		this.taskInstances.addAll(source.taskInstances);
		this.status = source.status;
	}

	@Override
	public Workflow getWorkflow() {
		return workflow;
	}

	/** The instance that started this one, null if none. */
	public WorkflowInstance getParentInstance() {
		return parentInstance;
	}

	public int getStatus() {
		return status;
	}

	/** The engine ends (32) or aborts (128) the instance. */
	public void setStatus(int status) {
		this.status = status;
	}

	/** The task instances of the instance, in the order they started. */
	public List<TaskInstance> getTaskInstances() {
		return new ArrayList<>(taskInstances);
	}

	/** A task of the instance starts, as the engine runs the workflow. */
	public void addTaskInstance(TaskInstance taskInstance) {
		taskInstances.add(taskInstance);
	}

	/** The title (sys_Title). */
	public String getLabel() {
		return (String) getValue("sys_Title");
	}

	@Override
	public String getURI() {
		return "/navigation/document?uri=" + getProtocolURI();
	}

	@Override
	protected String getKind() {
		return "workflowInstance";
	}

	@Override
	protected boolean isStorable() {
		return true;
	}

	@Override
	public WorkflowInstance copy() {
		return new WorkflowInstance(this);
	}
}
