/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.connectors;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IResourceController;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdp.ui.framework.document.AbstractDocument;

/**
 * Base of the forms editing the configuration of a service connector. The platform gives the
 * editor the edited resource, its form and the object the connector is attached to (a process,
 * form or resource definition), and calls the hooks; each hook accepts by default.
 */
public abstract class BaseServiceConnectorEditor {
	private IResource resource;
	private AbstractDocument document;
	private Object parentContext;
	private IWorkflowModule workflowModule;

	public boolean onAfterLoad() {
		return true;
	}

	/**
	 * @return the service definition being edited
	 */
	public IResource getResource() {
		return resource;
	}

	public void setResource(IResource resource) {
		this.resource = resource;
	}

	public AbstractDocument getDocument() {
		return document;
	}

	public void setDocument(AbstractDocument document) {
		this.document = document;
	}

	/**
	 * @return the object the connector is attached to
	 */
	public Object getParentContext() {
		return parentContext;
	}

	public void setParentContext(Object parentContext) {
		this.parentContext = parentContext;
	}

	/**
	 * @return the controller of the edited resource's form
	 */
	public IResourceController getResourceController() {
		return getWorkflowModule().getResourceController(getResource());
	}

	/**
	 * @return the localized string of the key
	 */
	public String getStaticString(String key) {
		return getWorkflowModule().getStaticString(key);
	}

	public IWorkflowModule getWorkflowModule() {
		if (workflowModule == null) {
			workflowModule = Modules.getWorkflowModule();
		}
		return workflowModule;
	}
}
