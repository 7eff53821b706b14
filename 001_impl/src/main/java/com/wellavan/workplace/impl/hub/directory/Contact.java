/*
 * Turns a directory user into a hub contact. The login serves as both the contact identifier and
 * its name, the full name becomes the label, and phone and e-mail are copied. The optional address
 * extended attribute fills the address lines and the address URI, and the organization URI and
 * type come from the caller unchanged.
 */
package com.wellavan.workplace.impl.hub.directory;

import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.impl.hub.storage.Address;
import com.wellavan.workplace.sdk.hub.HubContact;

/**
 * Implementation class for contact.
 */
public class Contact extends HubContact {
	
	/* (non-Javadoc)
	 * @see com.wellavan.workplace.sdk.hub.HubContact#getDisplayLabel()
	 */
	@Override
	public String getDisplayLabel() {
		return getLabel();
	}
	

	/**
	 * Field name: contact adress.
	 */
	public static final String FIELD_CONTACT_ADDRESS = "address";
	
	/**
	 * These are the value keys inside the address storage resource; they match the literals read
	 * by the storage Address class.
	 */
	public static final String ADDRESS_FIELD_ADDRESS_1 = "Address1";
	public static final String ADDRESS_FIELD_ADDRESS_2 = "Address2";
	public static final String ADDRESS_FIELD_ADDRESS_3 = "Address3";
	public static final String ADDRESS_FIELD_CITY = "City";
	public static final String ADDRESS_FIELD_COUNTRY = "Country";
	public static final String ADDRESS_FIELD_ZIPCODE = "ZipCode";

	/**
	 * Builds a contact from a directory user.
	 */
	public Contact(IUser user, String organizationTypeKey, String organizationURI) {
		super(user.getLogin());
		setName(user.getLogin());
		setLabel(user.getFullName());
		setPhoneNumber(user.getPhoneNumber());
		setMobilePhoneNumber(user.getMobilePhoneNumber());
		setEmail(user.getEmail());
		// A missing address attribute leaves all address fields and the address URI unset. Each
		// value read below is cast to String, so a non-string value throws ClassCastException.
		IStorageResource addressResource = (IStorageResource) user.getExtendedAttributes().getValue(FIELD_CONTACT_ADDRESS);
		if (addressResource != null) {
			setAddress1((String)addressResource.getValue(ADDRESS_FIELD_ADDRESS_1));
			setAddress2((String)addressResource.getValue(ADDRESS_FIELD_ADDRESS_2));
			setAddress3((String)addressResource.getValue(ADDRESS_FIELD_ADDRESS_3));
			setZipCode((String)addressResource.getValue(ADDRESS_FIELD_ZIPCODE));
			setCity((String)addressResource.getValue(ADDRESS_FIELD_CITY));
			setCountry((String)addressResource.getValue(ADDRESS_FIELD_COUNTRY));
			// The storage Address reads the same resource again only to derive the address URI
			// from its protocol URI.
			Address address = new Address(addressResource);
			setAddressUri(address.getProtocolURI());
		}
		setOrganizationUri(organizationURI);
		setOrganizationType(organizationTypeKey);
	}

}
