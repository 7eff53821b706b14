/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.components.forms.sys.forms;

import com.axemble.vdoc.sdk.document.extensions.BaseEditorExtension;
import com.axemble.vdoc.sdk.interfaces.IWorkflow;
import com.axemble.vdp.resource.domain.ResourceDefinition;

/**
 * Extension of the editor of a form field: the form the field belongs to stores its documents in
 * a resource definition (its form storage) and, for a process form, belongs to a workflow.
 */
public class DefaultFieldEditorExtension extends BaseEditorExtension {
	private ResourceDefinition formStorage;
	private IWorkflow workflow;

	/**
	 * @return the resource definition storing the documents of the form being edited
	 * @throws IllegalStateException when the editor was not opened for a form
	 */
	public ResourceDefinition getFormStorage() {
		if (formStorage == null) {
			throw new IllegalStateException("The field editor was not opened for a form");
		}
		return formStorage;
	}

	/**
	 * Set by the platform when it opens the editor of a field of a form.
	 */
	public void setFormStorage(ResourceDefinition formStorage) {
		this.formStorage = formStorage;
	}

	/**
	 * @return the workflow of the form being edited, null for a form outside a process
	 */
	public IWorkflow getWorkflow() {
		return workflow;
	}

	/**
	 * Set by the platform when it opens the editor of a field of a process form.
	 */
	public void setWorkflow(IWorkflow workflow) {
		this.workflow = workflow;
	}
}
