/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.activity.domain;

import com.axemble.vdoc.sdk.interfaces.ITaskInstance;

import java.util.Date;

/**
 * A task of a workflow instance.
 */
public class TaskInstance implements ITaskInstance {
	private final Task task;

	private final Date maxEndedDate;

	public TaskInstance(Task task, Date maxEndedDate) {
		this.task = task;
		this.maxEndedDate = maxEndedDate;
	}

	public Task getTask() {
		return task;
	}

	@Override
	public Date getMaxEndedDate() {
		return maxEndedDate;
	}
}
