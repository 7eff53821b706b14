/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;


public interface IWorkflow extends IResourceDefinition {
	IStorageKey getId();

	IWorkflowContainer getWorkflowContainer();

	/** Life cycle status of the workflow version (4: archived, -1: in design). */
	int getLifeCycleStatus();
}
