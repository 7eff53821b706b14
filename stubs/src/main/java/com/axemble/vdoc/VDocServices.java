/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc;

import com.axemble.vdoc.services.ProjectService;

/**
 * Access to the services of the platform.
 */
public class VDocServices {
	private static final ProjectService PROJECT_SERVICE = new ProjectService();

	public static ProjectService getProjectService() {
		return PROJECT_SERVICE;
	}
}
