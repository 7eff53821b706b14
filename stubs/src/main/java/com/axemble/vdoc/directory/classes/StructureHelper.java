/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.directory.classes;

/**
 * Access to the managers of the directory's structures.
 */
public class StructureHelper {

	/** The manager of the organisation types. */
	public static StructuresManager getOrganizationManager() {
		return new StructuresManager();
	}
}
