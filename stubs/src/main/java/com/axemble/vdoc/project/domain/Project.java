/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.project.domain;

import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProject;
import com.axemble.vdoc.sdk.modules.impl.WorkflowModuleImpl;
import com.axemble.vdp.catalog.domain.Catalog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A project: holds the catalogs, each there once looked up by name.
 */
public class Project implements IProject {
	private final String name;

	private final IOrganization organization;

	private final Map<String, Catalog> catalogs = new LinkedHashMap<>();

	public Project(String name, IOrganization organization) {
		this.name = name;
		this.organization = organization;
	}

	@Override
	public String getName() {
		return name;
	}

	public IOrganization getOrganization() {
		return organization;
	}

	/** The catalog of that name, created with the given type on first look-up. */
	public synchronized Catalog getCatalog(String catalogName, int type) {
		return catalogs.computeIfAbsent(catalogName, n -> new Catalog(this, n, type));
	}

	@Override
	public String getProtocolURI() {
		return WorkflowModuleImpl.uri("project", name);
	}

	@Override
	public String toString() {
		return getProtocolURI();
	}
}
