/*
 * Rebuilds a hub contact from an indexed search document by reading each field from the document's
 * custom values map under the key constants declared here. A key absent from the map yields null
 * for that field, and a non-string value fails the String cast with ClassCastException.
 */
package com.wellavan.workplace.impl.hub.document;

import com.axemble.axvdocsearch.core.beans.Document;
import com.wellavan.workplace.sdk.hub.HubContact;

import java.util.Map;

/**
 * Contact implementation definition.
 */
public class Contact extends HubContact {
	
	/**
	 * These are the custom value keys of the indexed contact document; ORGANIZATION_URI is also
	 * the key the document Address class reads for its organization URI.
	 */
	public static final String REFERENCE = "REFERENCE";
	public static final String TITLE = "TITLE";
	public static final String PHONE_NUMBER = "phoneNumber";
	public static final String MOBILE_PHONE_NUMBER = "mobilePhoneNumber";
	public static final String EMAIL = "email";
	public static final String ADDRESS_URI = "addressUri";
	public static final String ADDRESS_1 = "AddressFirstLine";
	public static final String ADDRESS_2 = "AddressSecondLine";
	public static final String ADDRESS_3 = "AddressThirdLine";
	public static final String ZIP_CODE = "AddressZipCode";
	public static final String CITY = "AddressCity";
	public static final String COUNTRY = "AddressCountry";
	public static final String ORGANIZATION_URI = "ORGANIZATION_URI";
	public static final String ORGANIZATION_TYPE = "ORGANIZATION_TYPE";
	
	/**
	 * Contact constructor retrieving data from a document object.
	 *
	 * @param document the indexed document holding the contact values
	 */
	@SuppressWarnings("unchecked")
	public Contact (Document document) {
		// The REFERENCE value is both the identifier passed to the superclass and the contact
		// name.
		super((String) document.getMCustomValues().get(REFERENCE));
		Map<String, Object> map = document.getMCustomValues();
		setName((String)map.get(REFERENCE));
		setLabel((String)map.get(TITLE));
		setPhoneNumber((String)map.get(PHONE_NUMBER));
		setMobilePhoneNumber((String)map.get(MOBILE_PHONE_NUMBER));
		setEmail((String)map.get(EMAIL));
		setAddressUri((String)map.get(ADDRESS_URI));
		setAddress1((String)map.get(ADDRESS_1));
		setAddress2((String)map.get(ADDRESS_2));
		setAddress3((String)map.get(ADDRESS_3));
		setZipCode((String)map.get(ZIP_CODE));
		setCity((String)map.get(CITY));
		setCountry((String)map.get(COUNTRY));
		setOrganizationUri((String)map.get(ORGANIZATION_URI));
		setOrganizationType((String)map.get(ORGANIZATION_TYPE));
	}
	
	/* (non-Javadoc)
	 * @see com.wellavan.workplace.sdk.hub.HubContact#getDisplayLabel()
	 */
	@Override
	public String getDisplayLabel() {
		// The display label is the document's TITLE value, stored as the label by the constructor.
		return getLabel();
	}

}
