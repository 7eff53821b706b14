package com.wellavan.workplace.sdk.configuration;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.DirectoryModuleException;
import com.axemble.vdoc.sdk.exceptions.ProjectModuleException;
import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProject;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.IProjectModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;

/**
 * Lookup helpers for the workplace organization, project and catalogs. Each throws
 * IllegalStateException instead of returning null.
 */
public abstract class AbstractConfiguration {

	private static final String	WELLAVAN_WORKPLACE_DEFAULT_ORGA_NAME	= "DefaultOrganization";
	private static final String	WELLAVAN_WORKPLACE_PROJECT_NAME			= "WellavanWorkplace";

	/**
	 * Method used to retrieve organization for workplace.
	 * 
	 * @return the organization of workplace.
	 */
	protected IOrganization retrieveDefaultOrganization() {
		final IDirectoryModule directoryModule = Modules.getDirectoryModule();
		IOrganization org = null;

		try {
			// The organization is always fetched by its fixed name under the directory module's
			// sysadmin context.
			org = directoryModule.getOrganization(directoryModule.getSysadminContext(), WELLAVAN_WORKPLACE_DEFAULT_ORGA_NAME);
		} catch (final DirectoryModuleException e) {
			throw new IllegalStateException("Unable to find organization: " + WELLAVAN_WORKPLACE_DEFAULT_ORGA_NAME, e);
		} finally {
			// The module is released in finally, so it is returned whether the lookup succeeds or
			// throws.
			Modules.releaseModule(directoryModule);
		}

		// The lookup can return null without throwing, so absence is reported with the same
		// exception type as a lookup failure.
		if (org == null) { throw new IllegalStateException("Unable to find organization: " + WELLAVAN_WORKPLACE_DEFAULT_ORGA_NAME); }

		return org;
	}

	/**
	 * Method used to retrieve project for workplace.
	 * 
	 * @return the project of workplace.
	 */
	protected IProject retrieveWellavanWorkplaceProject(final IOrganization organization) {
		final IProjectModule projectModule = Modules.getProjectModule();
		IProject project = null;

		try {
			// The project name is resolved only within the given organization.
			project = projectModule.getProject(projectModule.getSysadminContext(), WELLAVAN_WORKPLACE_PROJECT_NAME, organization);
		} catch (final ProjectModuleException e) {
			throw new IllegalStateException("Unable to find project: " + WELLAVAN_WORKPLACE_PROJECT_NAME, e);
		} finally {
			Modules.releaseModule(projectModule);
		}

		if (project == null) { throw new IllegalStateException("Unable to find project: " + WELLAVAN_WORKPLACE_PROJECT_NAME); }

		return project;
	}

	/**
	 * Method used to retrieve a catalog.
	 * 
	 * @param project
	 *            the project where to retrieve catalog
	 * @param catalogName
	 *            the catalog name to retrieve
	 * @return the catalog corresponding to catalog name specified
	 */
	protected ICatalog retrieveCatalog(final IProject project, final String catalogName) {
		// Uses catalog type 4 by default. Callers needing another type use the three-argument
		// overload.
		return this.retrieveCatalog(project, 4, catalogName);
	}

	/**
	 * Method used to retrieve a catalog.
	 * 
	 * @param project
	 *            the project where to retrieve catalog
	 * @param type
	 *            the type of the catalog
	 * @param catalogName
	 *            the catalog name to retrieve
	 * @return the catalog corresponding to catalog name specified
	 */
	protected ICatalog retrieveCatalog(final IProject project, final int type, final String catalogName) {
		
		final IWorkflowModule workflowModule = Modules.getWorkflowModule();
		ICatalog catalog = null;

		try {
			catalog = workflowModule.getCatalog(workflowModule.getSysadminContext(), catalogName, type, project);
		} catch (final WorkflowModuleException e) {
			throw new IllegalStateException("Unable to find catalog : " + catalogName, e);
		} finally {
			Modules.releaseModule(workflowModule);
		}

		// As with organization and project, a null result becomes an IllegalStateException naming
		// the catalog.
		if (catalog == null) { throw new IllegalStateException("Unable to find catalog : " + catalogName); }
		return catalog;
	}
}
