/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.connectors.process.access;

import com.axemble.vdoc.sdk.connectors.BaseServiceConnector;
import com.axemble.vdoc.sdk.interfaces.IOrganization;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;

/**
 * Base of the connectors that give access to the document they run on.
 */
public abstract class AbstractProcessAccessServiceConnector extends BaseServiceConnector {
	private final Collection<IOrganization> grantedOrganizations = new LinkedHashSet<>();

	/**
	 * Gives the organizations (and so their members) access to the document.
	 */
	protected void addPermissionToOrganizations(Collection<IOrganization> organizations) {
		grantedOrganizations.addAll(organizations);
	}

	/**
	 * @return the organizations given access by this connector
	 */
	public Collection<IOrganization> getGrantedOrganizations() {
		return Collections.unmodifiableCollection(new ArrayList<>(grantedOrganizations));
	}
}
