/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.exceptions;

public class WorkflowModuleException extends ModuleException {
	public WorkflowModuleException(String message) {
		super(message);
	}

	public WorkflowModuleException(String message, Throwable cause) {
		super(message, cause);
	}
}
