/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.extensions.base.implementation;

import com.axemble.vdoc.sdk.impl.GenericResource;
import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;
import com.axemble.vdoc.sdk.modules.impl.WorkflowModuleImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * Index extension of process documents (workflow instances).
 */
public abstract class BaseVDPJProcessResourceIndexExtension extends BaseResourceIndexExtension {

	/**
	 * The stored process documents whose workflow (their resource definition) is named in
	 * parameter RESOURCE_DEFINITION_NAME.
	 */
	@Override
	public Collection<Object> getAllObjectsToIndex(Locale locale) {
		Collection<Object> objects = new ArrayList<>();
		Collection<String> names = getCResourceDefinitionName();
		for (GenericResource resource : WorkflowModuleImpl.storedResources()) {
			if (resource instanceof IWorkflowInstance && names.contains(resource.getDefinition().getName())) {
				objects.add(resource);
			}
		}
		return objects;
	}

	/**
	 * The URI of the instance.
	 */
	@Override
	public String getHyperLinkTagValue(Locale locale, Object sourceObject) {
		return sourceObject instanceof IWorkflowInstance ? ((IWorkflowInstance) sourceObject).getURI() : null;
	}
}
