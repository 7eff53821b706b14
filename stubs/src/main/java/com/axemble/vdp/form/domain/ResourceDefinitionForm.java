/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.form.domain;

import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;

/**
 * The form of a resource definition.
 */
public class ResourceDefinitionForm {

	private final IResourceDefinition resourceDefinition;

	public ResourceDefinitionForm(IResourceDefinition resourceDefinition) {
		this.resourceDefinition = resourceDefinition;
	}

	public IResourceDefinition getResourceDefinition() {
		return resourceDefinition;
	}

	public ICatalog getCatalog() {
		return resourceDefinition.getCatalog();
	}
}
