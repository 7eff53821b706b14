/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;


public interface IWorkflowInstance extends IResource {
	IWorkflow getWorkflow();

	/** Path (under the web application) that opens the instance. */
	String getURI();
}
