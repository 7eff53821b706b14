package com.wellavan.workplace.impl.hub.document;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.core.controllers.interfaces.IIndexController;
import com.wellavan.workplace.sdk.hub.HubAddress;

import java.util.Map;

/**
 * Address implementation definition.
 */
public class Address extends HubAddress {

	/**
	 * Address constructor retrieving document data from a document object.
	 *
	 * @param document the indexed document holding the address values
	 */
	@SuppressWarnings("unchecked")
	public Address (Document document) {
		// The REFERENCE custom tag identifies the address; every other value comes from the same
		// custom value map.
		super((String) document.getMCustomValues().get(IIndexController.IndexCustomTag.REFERENCE.toString()));
		Map<String, Object> map = document.getMCustomValues();
		setAddress1((String)map.get("Address1"));
		setAddress2((String)map.get("Address2"));
		setAddress3((String)map.get("Address3"));
		setZipCode((String)map.get("ZipCode"));
		setCity((String)map.get("City"));
		setCountry((String)map.get("Country"));
		// The organization URI key is shared with the indexed contact, so both document kinds use
		// the same index field.
		setOrganizationUri((String)map.get(Contact.ORGANIZATION_URI));
		setDescription((String)map.get("Description"));
	}

}
