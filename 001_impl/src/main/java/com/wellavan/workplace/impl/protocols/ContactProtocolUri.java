/*
 * Resolves contact protocol URIs by running the hub_external_contacts_search search with the long
 * suffix as the REFERENCE constraint and wrapping each hit as a Contact. Every contact's parent is
 * the single Tenant instance, so the parent argument plays no part in the search.
 */
package com.wellavan.workplace.impl.protocols;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.modules.interfaces.ISearchModule;
import com.wellavan.workplace.impl.hub.document.Contact;
import com.wellavan.workplace.sdk.hub.HubContact;
import com.wellavan.workplace.sdk.hub.Tenant;
import com.wellavan.workplace.sdk.protocols.AbstractHubProtocolUri;

/**
 * Contact protocol extension
 * 
 */
public class ContactProtocolUri extends AbstractHubProtocolUri<HubContact, Tenant> {
	@Override
	protected void addConstraints(Tenant parent, String longSuffix, ISearchModule module) {
		module.addConstraint("REFERENCE", longSuffix);
	}

	protected String getSearchName() {
		return "hub_external_contacts_search";
	}

	@Override
	protected HubContact decorate(Document doc) {
		return new Contact(doc);
	}

	@Override
	public Tenant getParentObject(HubContact contact) {
		return Tenant.getInstance();
	}
}
