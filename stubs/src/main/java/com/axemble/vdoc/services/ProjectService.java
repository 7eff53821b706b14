/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.services;

import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProject;
import com.axemble.vdoc.sdk.modules.impl.ProjectModuleImpl;

/**
 * Service of the projects.
 */
public class ProjectService {
	/**
	 * @param organization
	 *            the organization of the project, null for none
	 * @return the project of that name
	 */
	public IProject getProjectByName(IContext context, String name, IOrganization organization) {
		return ProjectModuleImpl.project(name, organization);
	}
}
