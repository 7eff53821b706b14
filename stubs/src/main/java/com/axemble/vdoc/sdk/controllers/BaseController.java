/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.controllers;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.Logger;

import java.io.IOException;

/**
 * Base of the REST controllers: the platform calls {@link #parseRequest} then {@link #doProcess}
 * for each request addressed to the controller.
 */
public abstract class BaseController {
	protected static final Logger LOGGER = Logger.getLogger(BaseController.class);

	private IWorkflowModule workflowModule;
	private IDirectoryModule directoryModule;

	/**
	 * Reads the request before processing; does nothing by default.
	 */
	public void parseRequest(IExecutionContext.IRequest request) throws IOException {
		// nothing by default
	}

	/**
	 * Processes the request and writes the response; by default writes nothing.
	 *
	 * @return the execution context given
	 */
	public IExecutionContext doProcess(IExecutionContext executionContext) throws IOException {
		return executionContext;
	}

	public IWorkflowModule getWorkflowModule() {
		if (workflowModule == null) {
			workflowModule = Modules.getWorkflowModule();
		}
		return workflowModule;
	}

	public IDirectoryModule getDirectoryModule() {
		if (directoryModule == null) {
			directoryModule = Modules.getDirectoryModule();
		}
		return directoryModule;
	}
}
