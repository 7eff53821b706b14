/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.managers;

import com.axemble.vdoc.project.domain.Project;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.modules.impl.ProjectModuleImpl;

/**
 * Direct look-ups of the projects.
 */
public class ProjectManager {
	/**
	 * @param organization
	 *            the organization of the project, null for none
	 * @return the project of that name
	 */
	public Project getProjectByName(String name, IOrganization organization) {
		return ProjectModuleImpl.project(name, organization);
	}
}
