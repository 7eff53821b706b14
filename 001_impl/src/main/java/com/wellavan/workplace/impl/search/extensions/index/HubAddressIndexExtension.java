/*
 * Indexes hub address storage resources through the hub base extension, which receives each source
 * wrapped as an Address. The only tag resolved here is ORGANIZATION_URI. For it, the address's
 * Organization is turned into a customer protocol URI when its custom type is the customers key.
 * Every other tag falls through to the base class. Of the public constants, only ORGANIZATION and
 * ORGANIZATION_URI are read within this class.
 */
package com.wellavan.workplace.impl.search.extensions.index;

import com.axemble.axvdocsearch.core.beans.CustomTag;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.wellavan.workplace.impl.hub.directory.Customer;
import com.wellavan.workplace.impl.hub.storage.Address;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;
import com.wellavan.workplace.sdk.dto.hub.IHubElement;
import com.wellavan.workplace.sdk.hub.HubCustomer;
import com.wellavan.workplace.sdk.search.extensions.index.AbstractHubStorageResourceIndexExtension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

/**
 * The Class HubAddressIndexExtension.
 */
public class HubAddressIndexExtension extends AbstractHubStorageResourceIndexExtension {
	
	/** The Constant SEARCH_NAME. */
	public static final String SEARCH_NAME = "workplace_hub_address_search";
	
	/** The Constant ADDRESS_1. */
	public static final String ADDRESS_1 = "Address1";
	
	/** The Constant ADDRESS_2. */
	public static final String ADDRESS_2 = "Address2";
	
	/** The Constant ADDRESS_3. */
	public static final String ADDRESS_3 = "Address3";
	
	/** The Constant ZIP_CODE. */
	public static final String ZIP_CODE = "ZipCode";
	
	/** The Constant CITY. */
	public static final String CITY = "City";
	
	/** The Constant COUNTRY. */
	public static final String COUNTRY = "Country";
	
	/** The Constant ORGANIZATION. */
	public static final String ORGANIZATION = "Organization";
	
	/** The Constant ORGANIZATION_URI. */
	public static final String ORGANIZATION_URI = "ORGANIZATION_URI";
	
	/** The Constant DESCRIPTION. */
	public static final String DESCRIPTION = "Description";

	/**
	 * @see com.wellavan.workplace.sdk.search.extensions.index.AbstractHubStorageResourceIndexExtension#wrap(java.lang.Object)
	 */
	@Override
	protected IHubElement wrap(Object sourceObject) {
		// Adapts the raw source into an Address hub element; the cast requires the indexer to pass
		// an IStorageResource here.
		return new Address((IStorageResource) sourceObject);
	}

	/**
	 * @see com.axemble.axvdocsearch.extensions.base.implementation.BaseStorageResourceIndexExtension#getCustomTagValue(java.util.Locale,
	 *      java.lang.Object, com.axemble.axvdocsearch.core.beans.CustomTag)
	 */
	@Override
	public Collection<Object> getCustomTagValue(Locale locale, Object sourceObject, CustomTag customTag) {
		if (ORGANIZATION_URI.equals(customTag.getName())) {
			Collection<Object> cObject = new ArrayList<Object>();
			IStorageResource resource = (IStorageResource) sourceObject;
			IOrganization organization = (IOrganization) resource.getValue(ORGANIZATION);
			// Only organizations whose custom type equals the CUSTOMERS key give a URI. A null
			// organization or another type leaves the collection empty, so the tag gets no value.
			if (organization != null && OrganizationType.CUSTOMERS.getKey().equals(organization.getCustomType())) {
				// The URI comes from the Customer wrapper rather than from the organization object
				// directly.
				HubCustomer customer = new Customer(organization);
				String organizationUri = customer.getProtocolURI();
				cObject.add(organizationUri);
			}
			return cObject;
		} else {
			return super.getCustomTagValue(locale, sourceObject, customTag);
		}
	}

}
