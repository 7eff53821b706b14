/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.packaging.extensions;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the tasks that the platform runs when a package is installed or updated.
 */
public abstract class BaseTaskExtension {
	private IWorkflowModule workflowModule;

	/**
	 * The work of the task.
	 *
	 * @param parameters
	 *            the parameters of the task, by name
	 */
	protected abstract void execute(Map<String, String> parameters) throws Exception;

	/**
	 * Runs the task as the platform does.
	 */
	public void run(Map<String, String> parameters) throws Exception {
		execute(parameters == null ? new HashMap<>() : parameters);
	}

	public IWorkflowModule getWorkflowModule() {
		if (workflowModule == null) {
			workflowModule = Modules.getWorkflowModule();
		}
		return workflowModule;
	}
}
