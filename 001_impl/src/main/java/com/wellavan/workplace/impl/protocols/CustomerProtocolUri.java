/*
 * Resolves customer protocol URIs by matching the long suffix against the NAME field of the
 * workplace_customers_search search and wrapping each hit as a Customer. Unlike addresses and
 * contacts, customers are looked up by name rather than by reference, and their parent is the
 * single Tenant instance.
 */
package com.wellavan.workplace.impl.protocols;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.modules.interfaces.ISearchModule;
import com.wellavan.workplace.impl.hub.document.Customer;
import com.wellavan.workplace.sdk.hub.HubCustomer;
import com.wellavan.workplace.sdk.hub.Tenant;
import com.wellavan.workplace.sdk.protocols.AbstractHubProtocolUri;

/**
 * Customer protocol extension
 * 
 */
public class CustomerProtocolUri extends AbstractHubProtocolUri<HubCustomer, Tenant> {
	@Override
	protected void addConstraints(Tenant parent, String longSuffix, ISearchModule module) {
		module.addConstraint("NAME", longSuffix);
	}

	protected String getSearchName() {
		return "workplace_customers_search";
	}

	@Override
	protected HubCustomer decorate(Document doc) {
		return new Customer(doc);
	}

	@Override
	public Tenant getParentObject(HubCustomer customer) {
		return Tenant.getInstance();
	}
}
