/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.connectors.process.access;

import com.axemble.vdoc.sdk.connectors.BaseServiceConnector;
import com.axemble.vdoc.sdk.impl.GenericResource;
import com.axemble.vdoc.sdk.interfaces.IOrganization;

import java.util.Collection;

/**
 * Base of the connectors that give access to the document they run on.
 */
public abstract class AbstractProcessAccessServiceConnector extends BaseServiceConnector {

	/**
	 * Gives the organizations (and so their members) access to the document.
	 */
	protected void addPermissionToOrganizations(Collection<IOrganization> organizations) {
		((GenericResource) getResource()).getGrants().addPermission(organizations);
	}
}
