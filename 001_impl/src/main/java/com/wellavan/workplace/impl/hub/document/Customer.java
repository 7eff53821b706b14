package com.wellavan.workplace.impl.hub.document;

import com.axemble.axvdocsearch.core.beans.Document;
import com.wellavan.workplace.sdk.hub.HubCustomer;

/**
 * Customer implementation definition.
 */
public class Customer extends HubCustomer {
	
	public static final String SEARCH = "workplace_customers_search";
	public static final String REFERENCE = "REFERENCE";
	public static final String NAME = "NAME";
	public static final String CUSTOMER_NUMBER = "CustomerNumber";
	
	/**
	 * Key of the main contact URI in the indexed custom values; only this constructor reads it.
	 */
	private static final String MAIN_CONTACT_URI = "MainContactUri";

	/**
	 * Customer constructor retrieving data from a document object.
	 *
	 * @param document the indexed document holding the customer values
	 */
	@SuppressWarnings("unchecked")
	public Customer(Document document) {
		// NAME is both the identifier and the name, while the label is the document title rather
		// than a custom value.
		super((String)document.getMCustomValues().get(NAME));
		setName((String)document.getMCustomValues().get(NAME));
		setLabel(document.getTitle());
		setCustomerNumber((String)document.getMCustomValues().get(CUSTOMER_NUMBER));
		setMainContactUri((String)document.getMCustomValues().get(MAIN_CONTACT_URI));

	}
}
