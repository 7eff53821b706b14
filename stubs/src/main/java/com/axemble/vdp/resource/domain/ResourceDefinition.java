/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.resource.domain;

import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.modules.impl.WorkflowModuleImpl;
import com.axemble.vdp.catalog.domain.Catalog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A resource definition of a catalog; its properties are there once looked up by name.
 */
public class ResourceDefinition implements IResourceDefinition {
	private final Catalog catalog;

	private final String name;

	private final Map<String, Property> properties = new LinkedHashMap<>();

	public ResourceDefinition(Catalog catalog, String name) {
		this.catalog = catalog;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Catalog getCatalog() {
		return catalog;
	}

	@Override
	public synchronized Property getProperty(String propertyName) {
		return properties.computeIfAbsent(propertyName, Property::new);
	}

	@Override
	public String getProtocolURI() {
		return WorkflowModuleImpl.uri("resourceDefinition", catalog.getProject().getName(), catalog.getName(), name);
	}

	@Override
	public String toString() {
		return getProtocolURI();
	}
}
