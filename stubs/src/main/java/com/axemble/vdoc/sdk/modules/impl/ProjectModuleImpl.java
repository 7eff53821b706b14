/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.modules.impl;

import com.axemble.vdoc.project.domain.Project;
import com.axemble.vdoc.sdk.exceptions.ProjectModuleException;
import com.axemble.vdoc.sdk.impl.Context;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProject;
import com.axemble.vdoc.sdk.modules.IProjectModule;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory implementation of {@link IProjectModule}: projects are there once looked up by name.
 */
public class ProjectModuleImpl implements IProjectModule {
	private static final Map<String, Project> PROJECTS = new LinkedHashMap<>();

	/**
	 * The project of that name, created on first look-up (for the given organization, which may
	 * be null).
	 */
	public static Project project(String name, IOrganization organization) {
		synchronized (PROJECTS) {
			return PROJECTS.computeIfAbsent(name, n -> new Project(n, organization));
		}
	}

	@Override
	public IContext getSysadminContext() {
		return new Context(DirectoryModuleImpl.sysadmin());
	}

	@Override
	public IProject getProject(IContext context, String name, IOrganization organization) throws ProjectModuleException {
		if (name == null) {
			throw new ProjectModuleException("No project name given");
		}
		return project(name, organization);
	}
}
