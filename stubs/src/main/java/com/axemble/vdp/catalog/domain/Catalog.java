/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.catalog.domain;

import com.axemble.vdoc.project.domain.Project;
import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.modules.impl.WorkflowModuleImpl;
import com.axemble.vdp.resource.domain.Property;
import com.axemble.vdp.resource.domain.ResourceDefinition;
import com.axemble.vdp.workflow.domain.WorkflowContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A catalog of a project: its properties, resource definitions and workflow containers are there
 * once looked up by name.
 */
public class Catalog implements ICatalog {
	private final Project project;

	private final String name;

	private final int type;

	private Long siteId;

	private final Map<String, Property> properties = new LinkedHashMap<>();

	private final Map<String, ResourceDefinition> resourceDefinitions = new LinkedHashMap<>();

	private final Map<String, WorkflowContainer> workflowContainers = new LinkedHashMap<>();

	public Catalog(Project project, String name, int type) {
		this.project = project;
		this.name = name;
		this.type = type;
	}

	@Override
	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	@Override
	public Project getProject() {
		return project;
	}

	@Override
	public synchronized Property getProperty(String propertyName) {
		return properties.computeIfAbsent(propertyName, Property::new);
	}

	public synchronized ResourceDefinition getResourceDefinition(String definitionName) {
		return resourceDefinitions.computeIfAbsent(definitionName, n -> new ResourceDefinition(this, n));
	}

	public synchronized WorkflowContainer getWorkflowContainer(String containerName) {
		return workflowContainers.computeIfAbsent(containerName, n -> new WorkflowContainer(this, n));
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}

	/** The catalog is kept in memory by its project: nothing more to store. */
	public void save() {
		// kept by the project
	}

	@Override
	public String getProtocolURI() {
		return WorkflowModuleImpl.uri("catalog", project.getName(), name);
	}

	@Override
	public String toString() {
		return getProtocolURI();
	}
}
