/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc;

import com.axemble.vdoc.managers.ConnectorManager;
import com.axemble.vdoc.managers.DirectoryManager;
import com.axemble.vdoc.managers.ProjectManager;

/**
 * Access to the managers of the platform.
 */
public class VDocManagers {
	private static final DirectoryManager DIRECTORY_MANAGER = new DirectoryManager();
	private static final ProjectManager PROJECT_MANAGER = new ProjectManager();
	private static final ConnectorManager CONNECTOR_MANAGER = new ConnectorManager();

	public static DirectoryManager getDirectoryManager() {
		return DIRECTORY_MANAGER;
	}

	public static ProjectManager getProjectManager() {
		return PROJECT_MANAGER;
	}

	public static ConnectorManager getConnectorManager() {
		return CONNECTOR_MANAGER;
	}
}
