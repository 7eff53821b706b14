/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.workflow.extensions;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IProperty;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.Logger;

/**
 * Extension of a resource definition: the platform attaches the resource being edited and calls
 * the hooks around its save and on each changed property. The hooks do nothing and let the save
 * go on.
 */
public abstract class BaseResourceDefinitionExtension {
	protected static final Logger LOGGER = Logger.getLogger(BaseResourceDefinitionExtension.class);

	private IResource resource;

	private IWorkflowModule workflowModule;

	/** Attaches the resource the hooks work on (done by the platform). */
	public void setResource(IResource resource) {
		this.resource = resource;
	}

	public IResource getResource() {
		return resource;
	}

	public IWorkflowModule getWorkflowModule() {
		if (workflowModule == null) {
			workflowModule = Modules.getWorkflowModule();
		}
		return workflowModule;
	}

	/** @return false to refuse the save */
	public boolean onBeforeSave() {
		return true;
	}

	/** @return false to report a failure */
	public boolean onAfterSave() {
		return true;
	}

	public void onPropertyChanged(IProperty property, IUser loggedOnUser) {
		// nothing by default
	}
}
