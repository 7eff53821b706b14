/*
 * Builds a hub customer from a directory organization, using the organization name as identifier
 * and name and its label as label. The customer number and the main contact are read from extended
 * attributes only when the organization's attribute definition declares those properties.
 */
package com.wellavan.workplace.impl.hub.directory;

import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;
import com.wellavan.workplace.sdk.hub.HubContact;
import com.wellavan.workplace.sdk.hub.HubCustomer;

import org.apache.commons.lang.Validate;

/**
 * Implementation class for customer abstraction in the Hub.
 */
public class Customer extends HubCustomer {
	
	/**
	 * Customer reference.
	 */
	public static final String CUSTOMER_NUMBER = "CustomerNumber";
	/**
	 * Main contact for a customer.
	 */
	public static final String MAIN_CONTACT = "MainContactOfTheCustomer";
	
	/**
	 * Customer constructor.
	 * 
	 * @param organization
	 *            the organization.
	 */
	public Customer(IOrganization organization) {
		super(organization.getName());
		Validate.notNull(organization);
		setName(organization.getName());
		setLabel(organization.getLabel());
		// retrieve customer number
		IResourceDefinition definition = organization.getExtendedAttributes().getDefinition();
		if (definition.getProperty(CUSTOMER_NUMBER) != null) {
			setCustomerNumber((String) organization.getExtendedAttributes().getValue(CUSTOMER_NUMBER));
		}
		// retrieve main contact
	    if (definition.getProperty(MAIN_CONTACT) != null) {
		    IUser mainContact = (IUser) organization.getExtendedAttributes().getValue(MAIN_CONTACT);
		    if (mainContact != null) {
		    	HubContact contact = new Contact(mainContact, OrganizationType.CUSTOMERS.getKey(), getProtocolURI());
		      	setMainContactUri(contact.getProtocolURI());
		    }
	    }
	  }

}
