/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.extensions.base.implementation;

import com.axemble.vdoc.VDocManagers;
import com.axemble.vdoc.directory.domain.Organization;
import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IProject;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * Index extension of storage resources.
 */
public abstract class BaseVDPJStorageResourceIndexExtension extends BaseResourceIndexExtension {

	/**
	 * The resources of the RESOURCE_DEFINITION_NAME definitions of catalog CATALOG_NAME (project
	 * PROJECT_NAME of organization ORGANIZATION_NAME).
	 */
	@Override
	public Collection<Object> getAllObjectsToIndex(Locale locale) {
		Collection<Object> objects = new ArrayList<>();
		try {
			Organization organization = null;
			if (ORGANIZATION_NAME != null && !ORGANIZATION_NAME.isEmpty()) {
				organization = VDocManagers.getDirectoryManager().getOrganizationByName(ORGANIZATION_NAME);
			}
			IProject project = VDocManagers.getProjectManager().getProjectByName(PROJECT_NAME, organization);
			ICatalog catalog = iWorkflowModule.getCatalog(context, CATALOG_NAME, 4, project);
			for (String name : getCResourceDefinitionName()) {
				IResourceDefinition definition = iWorkflowModule.getResourceDefinition(context, catalog, name);
				if (definition != null) {
					Collection<? extends IResource> resources = iWorkflowModule.getResources(context, definition);
					if (resources != null) {
						objects.addAll(resources);
					}
				}
			}
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return objects;
	}
}
