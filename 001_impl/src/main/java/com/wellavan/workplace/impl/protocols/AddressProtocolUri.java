/*
 * Resolves address protocol URIs through the workplace_hub_address_search search. The long suffix
 * is matched against the REFERENCE field, and each hit is wrapped in an Address. The parent
 * customer is looked up from the address's organization URI. The customer passed to addConstraints
 * does not narrow the search.
 */
package com.wellavan.workplace.impl.protocols;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.modules.interfaces.ISearchModule;
import com.axemble.vdoc.core.helpers.ProtocolURIHelper;
import com.wellavan.workplace.impl.hub.document.Address;
import com.wellavan.workplace.sdk.hub.HubAddress;
import com.wellavan.workplace.sdk.hub.HubCustomer;
import com.wellavan.workplace.sdk.protocols.AbstractHubProtocolUri;

/**
 * Address protocol extension
 * 
 */
public class AddressProtocolUri extends AbstractHubProtocolUri<HubAddress, HubCustomer> {
	@Override
	protected void addConstraints(HubCustomer parent, String longSuffix, ISearchModule module) {
		module.addConstraint("REFERENCE", longSuffix);
	}

	protected String getSearchName() {
		return "workplace_hub_address_search";
	}

	@Override
	protected HubAddress decorate(Document doc) {
		return new Address(doc);
	}

	@Override
	public HubCustomer getParentObject(HubAddress address) {
		return (HubCustomer) ProtocolURIHelper.getResource(address.getOrganizationUri());
	}
}
