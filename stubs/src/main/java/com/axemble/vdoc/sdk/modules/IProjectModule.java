/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.modules;

import com.axemble.vdoc.sdk.exceptions.ProjectModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProject;

public interface IProjectModule extends IModule {
	IContext getSysadminContext();

	/** The project of that name (there once looked up, as the administrator configured it). */
	IProject getProject(IContext context, String name, IOrganization organization) throws ProjectModuleException;
}
