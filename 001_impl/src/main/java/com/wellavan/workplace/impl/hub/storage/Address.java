/*
 * Builds a hub address from a storage resource. The resource name becomes the identifier, and the
 * address lines, zip code, city, country and description are assigned directly to the inherited
 * fields, each cast to String.
 */
package com.wellavan.workplace.impl.hub.storage;

import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.wellavan.workplace.sdk.hub.HubAddress;

/**
 * Address implementation definition.
 */
public class Address extends HubAddress {

	/**
	 * Address constructor.
	 *
	 * @param resource the storage resource holding the address values
	 */
	public Address(IStorageResource resource) {
		super(resource.getName());
		address1 = (String) resource.getValue("Address1");
		address2 = (String) resource.getValue("Address2");
		address3 = (String) resource.getValue("Address3");
		zipCode = (String) resource.getValue("ZipCode");
		city = (String) resource.getValue("City");
		country = (String) resource.getValue("Country");
		description = (String) resource.getValue("Description");
	}

}
