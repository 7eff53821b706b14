/*
 * Supplies search-index values for customer storage resources: each custom tag name is routed to a
 * helper that reads fields of the resource, or of the resources it links to (head office address,
 * activity, main contact), and returns them as a list. The directory organization behind a
 * customer is found from the path in its "sys_Reference" field and feeds the company name,
 * organization name, type and table name tags as well as the wrapped hub element. Helpers that
 * build text join only non-null parts with a single space, so absent fields drop out instead of
 * printing "null". Tags not handled here fall through to the base extension.
 */
package com.wellavan.workplace.impl.search.extensions.index;

import com.axemble.axvdocsearch.core.beans.CustomTag;
import com.axemble.vdoc.sdk.exceptions.DirectoryModuleException;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.hub.directory.Contact;
import com.wellavan.workplace.impl.hub.directory.Customer;
import com.wellavan.workplace.sdk.dto.hub.IHubElement;
import com.wellavan.workplace.sdk.hub.HubContact;
import com.wellavan.workplace.sdk.hub.HubOrganization;
import com.wellavan.workplace.sdk.search.extensions.index.AbstractHubStorageResourceIndexExtension;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.apache.turbine.Turbine;

public class CustomersIndexExtension extends AbstractHubStorageResourceIndexExtension {
	public static final String CUSTOMER_FIELD_COLLABORATORS = "ContactsOfTheProducer";
	public static final String CUSTOMER_FIELD_MAIN_CONTACT = "MainContactOfTheCustomer";
	private static final Logger LOGGER = Logger.getLogger(CustomersIndexExtension.class);
	/**
	 * SEPARATOR joins every part of the built index strings; HYPHEN appears only between city and
	 * country in the postal line of an address.
	 */
	private static final String SEPARATOR = " ";
	private static final String HYPHEN = "-";
	public static final String ORGANIZATION_PATH_SEPARATOR = "/";
	private static final String EASYSITE_PATH = "/easysite/";
	/**
	 * Served, prefixed with the web-app context path, as the LOGO value when a customer has no
	 * logo attachment; the LOGO_WITHOUT_DEFAULT_IMG tag skips this fallback.
	 */
	private static final String RESOURCE_DEFAULT_CUSTOMER_IMG_PATH = "/easysite-resources/skins/workplace/img/default-company.svg";
	/**
	 * Field names read on the linked head office address resource.
	 */
	private static final String ADDRESS_FIELD_ADDRESS_1 = "Address1";
	private static final String ADDRESS_FIELD_ADDRESS_2 = "Address2";
	private static final String ADDRESS_FIELD_ADDRESS_3 = "Address3";
	private static final String ADDRESS_FIELD_CITY = "City";
	private static final String ADDRESS_FIELD_COUNTRY = "Country";
	private static final String ADDRESS_FIELD_DESCRIPTION = "Description";
	private static final String ADDRESS_FIELD_POSTALCODE = "ZipCode";
	/**
	 * Field names read on the linked activity resource; in built strings the code comes before the
	 * name.
	 */
	private static final String ACTIVITY_FIELD_NAME = "Name";
	private static final String ACTIVITY_FIELD_CODE = "ClassificationSystemCode";
	
    /**
     * Field names read directly on the customer resource; the head office address and activity
     * fields hold linked storage resources, not text.
     */
    private static final String CUSTOMER_FIELD_LOGO = "Logo";
    private static final String CUSTOMER_FIELD_ACTIVITY = "ActivityClassificationSystemCode";
    private static final String CUSTOMER_FIELD_HEAD_OFFICE_ADDRESS = "HeadOfficeAddress";
    private static final String CUSTOMER_FIELD_CUSTOMER_NUMBER = "CustomerNumber";
	private static final String CUSTOMER_FIELD_COMPAGNY_REGISTRATION_NUMBER = "CompanyRegistrationNumber";
    
    /* 
     * When indexing the items, the organization type is provided in the "TYPE" tag.
     */
    @Override
    public Collection<Object> getCustomTagValue(Locale locale, Object sourceObject, CustomTag customTag) {

        // sourceObject is an IStorageResource
        IStorageResource client = (IStorageResource)sourceObject;
        
        // Tags are matched case-sensitively and the first matching branch wins. Each helper builds
        // a new list, empty when the source field or linked resource is missing, so these tags
        // yield an empty collection rather than null.
        String tagName = customTag.getName();
        
        // Both logo tags pass the same resource to getLogo; only the default-image flag differs.
        if ("LOGO".equals(customTag.getName())) {
        	return getLogo((IStorageResource)sourceObject, true);
        }
        else if ("LOGO_WITHOUT_DEFAULT_IMG".equals(customTag.getName())) {
        	return getLogo((IStorageResource)sourceObject, false);
        }
        else if ("CompanyName".equals(tagName)) {
        	//Company Name is used in quicksearch
        	return appendCompanyName(client);
        }
        else if ("Activity".equals(tagName)) {
        	//Activity is used in quicksearch
        	return appendActivity(client);
        }
        
        else if ("ActivityCode".equals(tagName)) {
        	//Activity is used in quicksearch
        	return appendAddress(client, CUSTOMER_FIELD_ACTIVITY, ACTIVITY_FIELD_CODE);
        }
        
        else if ("ActivityName".equals(tagName)) {
        	//Activity is used in quicksearch
        	return appendAddress(client, CUSTOMER_FIELD_ACTIVITY, ACTIVITY_FIELD_NAME);
        }
        
        else if ("MainContact".equals(tagName)) {
        	// Indexes the main contact's name as searchable text, while MainContactUri below
        	// indexes that contact's protocol URI.
        	return appendMainContact(client);
        }
        
        else if ("MainContactUri".equals(tagName)) {
        	return appendMainContactUri(client);
        }
        else if ("quickSearch".equals(tagName)) {
        	//Head Office Address is used in quicksearch
        	return appendQuickSearch(client);
        }
        else if ("HeadOfficeAddressFirstLine".equals(tagName)) {
        	//Head Office Address is used in quicksearch
        	return appendHeadOfficeAddressFirstLine(client);
        }
        else if ("HeadOfficeAddressSecondLine".equals(tagName)) {
        	//Head Office Address is used in quicksearch
        	return appendHeadOfficeAddressSecondLine(client);
        }
        else if ("MainAddressFirstLine".equals(tagName)) {
        	//Head Office Address is used in quicksearch
        	return appendAddress(client, CUSTOMER_FIELD_HEAD_OFFICE_ADDRESS, ADDRESS_FIELD_ADDRESS_1);
        }
        else if ("MainAddressSecondLine".equals(tagName)) {
        	//Head Office Address is used in quicksearch
        	return appendAddress(client, CUSTOMER_FIELD_HEAD_OFFICE_ADDRESS, ADDRESS_FIELD_ADDRESS_2);
        }
        else if ("MainAddressThirdLine".equals(tagName)) {
        	//Head Office Address is used in quicksearch
        	return appendAddress(client, CUSTOMER_FIELD_HEAD_OFFICE_ADDRESS, ADDRESS_FIELD_ADDRESS_3);
        }
        else if ("MainAddressCity".equals(tagName)) {
        	//Head Office Address is used in quicksearch
        	return appendAddress(client, CUSTOMER_FIELD_HEAD_OFFICE_ADDRESS, ADDRESS_FIELD_CITY);
        }
        else if ("MainAddressCountry".equals(tagName)) {
        	//Head Office Address is used in quicksearch
        	return appendAddress(client, CUSTOMER_FIELD_HEAD_OFFICE_ADDRESS, ADDRESS_FIELD_COUNTRY);
        }
        else if ("TYPE".equals(customTag.getName())) {
        	// The type, table name and name tags each resolve the directory organization from
        	// sys_Reference; the first two wrap it in a Customer hub element.
        	return appendOrganizationType(client);
        }
        else if ("HUB_TABLE_NAME".equals(customTag.getName())) {
        	return appendTableName(client);
        }
        else if ("NAME".equals(customTag.getName())) {
        	// NAME indexes the organization's name, whereas CompanyName indexes its label.
        	return appendOrganizationName(client);
        }
        
        // Any other tag, including the standard ones, is resolved by
        // AbstractHubStorageResourceIndexExtension.
        return super.getCustomTagValue(locale, sourceObject, customTag);
    }
    
	/**
	 * Hands the base class a Customer hub element built from the directory organization resolved
	 * for this resource.
	 */
	@Override
	protected IHubElement wrap(Object sourceObject) {
		return getHubOrganization((IStorageResource) sourceObject);
	}
	
	/**
	 * Builds a relative link to the client-360 page of the configured site, keyed by the id tag
	 * value; for example context path "/app", site "portal" and id "42" give
	 * "/app/easysite/portal/vue-client-360?c=42".
	 */
	@Override
	public String getHyperLinkTagValue(Locale locale, Object sourceObject) {
		return Turbine.getContextPath() + EASYSITE_PATH + WorkplaceConfiguration.getInstance().getSiteName() + "/vue-client-360?c=" + this.getIdTagValue(locale, sourceObject);
	}

	/**
	 * Each call resolves the organization again through the directory module; nothing is cached
	 * between tags.
	 */
	private HubOrganization getHubOrganization(IStorageResource client) {
		IOrganization organization = getOrganization(client);
		return new Customer(organization);
	}

	/**
	 * Returns the postal code, city and country line of the head office address, or an empty list
	 * when no head office address is linked.
	 */
	private Collection<Object> appendHeadOfficeAddressSecondLine(IStorageResource client) {
		Collection<Object> cObject = new ArrayList<Object>();
    	
    	IStorageResource adresseSiegeSocial = (IStorageResource) client.getValue(CUSTOMER_FIELD_HEAD_OFFICE_ADDRESS);
    	if (adresseSiegeSocial != null) {
    		cObject.add(getIndexableSecondLineStringForAdresse(adresseSiegeSocial));
    	}
    	
    	return cObject;
	}
	
	/**
	 * Same pattern as the postal-line helper, but with the street lines Address1 to Address3.
	 */
	private Collection<Object> appendHeadOfficeAddressFirstLine(IStorageResource client) {
		Collection<Object> cObject = new ArrayList<Object>();
    	
    	IStorageResource adresseSiegeSocial = (IStorageResource) client.getValue(CUSTOMER_FIELD_HEAD_OFFICE_ADDRESS);
    	if (adresseSiegeSocial != null) {
    		cObject.add(getIndexableFirstLineStringForAdresse(adresseSiegeSocial));
    	}
    	
    	return cObject;
	}
	
	/**
	 * Adds one name string for the linked main contact user, built by getIndexableStringForUser.
	 */
	private Collection<Object> appendMainContact(IStorageResource client) {
		Collection<Object> cObject = new ArrayList<Object>();
    	
        IUser mainContact = (IUser)client.getValue(CUSTOMER_FIELD_MAIN_CONTACT);
    	if (mainContact != null) {
    		cObject.add(getIndexableStringForUser(mainContact));
    	}
    	
    	return cObject;
	}
	
	/**
	 * Builds a Contact from the user, this customer's resource definition name and its "ID" field
	 * value, then indexes that contact's protocol URI.
	 */
	private Collection<Object> appendMainContactUri(IStorageResource client) {
		Collection<Object> cObject = new ArrayList<Object>();
    	
        IUser mainContact = (IUser)client.getValue(CUSTOMER_FIELD_MAIN_CONTACT);
    	if (mainContact != null) {
    		HubContact hubMainContact = new Contact(mainContact, client.getDefinition().getName(), (String)client.getValue("ID"));
    		cObject.add(hubMainContact.getProtocolURI());
    	}
    	
    	return cObject;
	}
	
    
	/**
	 * Indexes the linked activity as code followed by name, e.g. code "62.01" and name
	 * "Programming" give "62.01 Programming".
	 */
	private Collection<Object> appendActivity(IStorageResource client) {
		Collection<Object> cObject = new ArrayList<Object>();
    	
        IStorageResource activity = (IStorageResource)client.getValue(CUSTOMER_FIELD_ACTIVITY);
    	if (activity != null) {
    		cObject.add(getIndexableStringForActivity(activity));
    	}
    	
    	return cObject;
	}
	
	
	/**
	 * The company name is the organization label, so an unresolvable sys_Reference yields an empty
	 * list.
	 */
	private Collection<Object> appendCompanyName(IStorageResource client) {
		Collection<Object> cObject = new ArrayList<Object>();
	    	
    	String companyName = getCompanyNameFromClient(client);
    	if (companyName != null) {
    		cObject.add(companyName);
    	}
    	
    	return cObject;
	}
	
	/**
	 * Generic reader for one text sub-field of a linked resource; besides the head office address
	 * tags it also serves ActivityCode and ActivityName by reading the activity resource. The
	 * sub-field value is cast to String.
	 */
	private Collection<Object> appendAddress(IStorageResource client, String field, String subField) {
		Collection<Object> cObject = new ArrayList<Object>();
    	
    	IStorageResource linkedResource = (IStorageResource) client.getValue(field);
    	if (linkedResource != null) {
    		String value = (String) linkedResource.getValue(subField);
    		if (value != null) {
    			cObject.add(value);
    		}
    	}
    	
    	return cObject;
	}

	/**
	 * Concatenates the searchable parts into one string: company label, customer number,
	 * registration number, full head office address, then activity. Unlike the other helpers it
	 * always adds exactly one element, which is an empty string when nothing is set. Without a
	 * company name the string starts with a space, e.g. customer number "C12" alone gives " C12".
	 */
	private Collection<Object> appendQuickSearch(IStorageResource client) {
		Collection<Object> cObject = new ArrayList<Object>();
    	
    	IStorageResource adresseSiegeSocial = (IStorageResource) client.getValue(CUSTOMER_FIELD_HEAD_OFFICE_ADDRESS);
    	IStorageResource activity = (IStorageResource)client.getValue(CUSTOMER_FIELD_ACTIVITY);
    	
    	StringBuilder stringBuilder = new StringBuilder();
    	
    	
    	String value = getCompanyNameFromClient(client);
    	if (value != null) {
    		stringBuilder.append(value);
    	}
    	
    	value = (String)client.getValue(CUSTOMER_FIELD_CUSTOMER_NUMBER);
    	if (value != null) {
    		stringBuilder.append(SEPARATOR).append(value);
    	}
    	
    	value = (String)client.getValue(CUSTOMER_FIELD_COMPAGNY_REGISTRATION_NUMBER);
    	if (value != null) {
    		stringBuilder.append(SEPARATOR).append(value);
    	}
    	
    	if (adresseSiegeSocial != null) {
    		stringBuilder.append(SEPARATOR).append(getIndexableStringForAdresse(adresseSiegeSocial));
    	}
    	
    	if (activity != null) {
    		stringBuilder.append(SEPARATOR).append(getIndexableStringForActivity(activity));
    	}
    	
    	cObject.add(stringBuilder.toString());
    	
    	return cObject;
	}
	
	/**
	 * The Logo field is read as a collection and only its first element is used, and only when it
	 * is an IAttachment; both the attachment URI and the default image path are prefixed with the
	 * Turbine context path.
	 */
	private Collection<Object> getLogo(IStorageResource storageResource, boolean withDefaultImage) {
		Collection<Object> cObject = new ArrayList<Object>();
    	
		IAttachment img = null;
        Object value = storageResource.getValue(CUSTOMER_FIELD_LOGO);
        // A null or empty collection leaves img null, which leads to the default-image branch.
        if (value != null && !((Collection) value).isEmpty()) {
            value = ((Collection) value).iterator().next();
            if (value instanceof IAttachment) {
                img = (IAttachment) value;
            }
        }
        if (img == null) {
        	if (withDefaultImage) {
        		cObject.add(Turbine.getContextPath() + RESOURCE_DEFAULT_CUSTOMER_IMG_PATH);
        	}
        } else {
        	cObject.add(Turbine.getContextPath() + img.getURI());
        }
        
        return cObject;
	}
	
	/**
	 * Always adds one element, the custom type of the Customer built from the resolved
	 * organization.
	 */
	private Collection<Object> appendOrganizationType(IStorageResource client) {
		Collection<Object> cObject = new ArrayList<Object>();
		
    	HubOrganization hubOrganization = getHubOrganization(client);
        cObject.add(hubOrganization.getCustomType());
        
        return cObject;
	}
	
	private Collection<Object> appendTableName(IStorageResource client) {
		Collection<Object> cObject = new ArrayList<Object>();
		
    	HubOrganization hubOrganization = getHubOrganization(client);
        cObject.add(hubOrganization.getHubTableName());
        
        return cObject;
	}
	
	/**
	 * Checks for an unresolved organization and returns an empty list in that case.
	 */
	private Collection<Object> appendOrganizationName(IStorageResource client) {
		Collection<Object> cObject = new ArrayList<Object>();
    	
    	IOrganization organization = getOrganization(client);
    	if (organization != null) {
    		cObject.add(organization.getName());
    	}
    	
    	return cObject;
	}
	
	/**
	 * Takes the last segment of the "sys_Reference" path as the directory reference, e.g.
	 * "root/customers/ORG42" gives "ORG42", and looks it up with the sysadmin context. Returns
	 * null when the field is missing or when the lookup throws; the exception is only logged as a
	 * warning.
	 */
	private IOrganization getOrganization(IStorageResource client) {
        IOrganization organization = null;
		String organizationPath = (String) client.getValue("sys_Reference");
        if (organizationPath != null) {
        	String organizationRef = StringUtils.substringAfterLast(organizationPath, ORGANIZATION_PATH_SEPARATOR);
        	IContext sysContext = iWorkflowModule.getSysadminContext();
        	try {
                organization = iDirectoryModule.getOrganization(sysContext, organizationRef);
            } catch (DirectoryModuleException e) {
                LOGGER.warn(e.getMessage(), e);
            }
        }
        return organization;
	}
	
	private String getCompanyNameFromClient(IStorageResource client) {
		IOrganization organization = getOrganization(client);
        if (organization == null) {
        	return null;
        }
        return organization.getLabel();
	}

	/**
	 * Builds last name, first name, then last name again, separated by spaces, e.g. "Last First
	 * Last"; StringBuilder appends a null name part as the text "null".
	 */
	private String getIndexableStringForUser(IUser user) {
    	StringBuilder stringBuilder = new StringBuilder();
    	stringBuilder.append(user.getLastName()).append(" ").append(user.getFirstName()).append(" ").append(user.getLastName());
    	return stringBuilder.toString();
    }
	
	/**
	 * Code, then a space and the name; a missing code leaves a leading space before the name.
	 */
	private String getIndexableStringForActivity(IStorageResource activity) {
    	StringBuilder stringBuilder = new StringBuilder();
    	
    	String value = (String)activity.getValue(ACTIVITY_FIELD_CODE);
    	if (value != null) {
    		stringBuilder.append(value);
    	}
    	
    	value = (String)activity.getValue(ACTIVITY_FIELD_NAME);
    	if (value != null) {
    		stringBuilder.append(SEPARATOR).append(value);
    	}
    	
    	return stringBuilder.toString();
    }
	
	/**
	 * Joins the street line, the postal line and the optional description. The separator before
	 * the postal line is added even when that line is empty, so an address with only Address1 "1
	 * Main St" yields "1 Main St " with a trailing space.
	 */
	private String getIndexableStringForAdresse(IStorageResource adresse) {
    	StringBuilder stringBuilder = new StringBuilder();
    	
    	stringBuilder.append(getIndexableFirstLineStringForAdresse(adresse));
    	
    	stringBuilder.append(SEPARATOR).append(getIndexableSecondLineStringForAdresse(adresse));
    	
    	String addressDesc = (String)adresse.getValue(ADDRESS_FIELD_DESCRIPTION);
    	if (addressDesc != null) {
    		stringBuilder.append(SEPARATOR).append(addressDesc);
    	}
    	
    	return stringBuilder.toString();
    }
	
	/**
	 * Address1 to Address3 in order, e.g. "1 Main St", null, "Bldg B" gives "1 Main St Bldg B"; a
	 * missing Address1 leaves a leading space.
	 */
	private String getIndexableFirstLineStringForAdresse(IStorageResource adresse) {
    	StringBuilder stringBuilder = new StringBuilder();
    	
    	String value = (String)adresse.getValue(ADDRESS_FIELD_ADDRESS_1);
    	if (value != null) {
    		stringBuilder.append(value);
    	}
    	
    	value = (String)adresse.getValue(ADDRESS_FIELD_ADDRESS_2);
    	if (value != null) {
    		stringBuilder.append(SEPARATOR).append(value);
    	}
    	
    	value = (String)adresse.getValue(ADDRESS_FIELD_ADDRESS_3);
    	if (value != null) {
    		stringBuilder.append(SEPARATOR).append(value);
    	}
    	
    	return stringBuilder.toString();
    }
	
	/**
	 * Postal code, city, then " - " and country, e.g. "75001", "Paris", "France" gives "75001
	 * Paris - France".
	 */
	private String getIndexableSecondLineStringForAdresse(IStorageResource adresse) {
    	StringBuilder stringBuilder = new StringBuilder();
    	
    	String value = (String)adresse.getValue(ADDRESS_FIELD_POSTALCODE);
    	if (value != null) {
    		stringBuilder.append(value);
    	}
    	
    	value = (String)adresse.getValue(ADDRESS_FIELD_CITY);
    	if (value != null) {
    		stringBuilder.append(SEPARATOR).append(value);
    	}
    	
    	value = (String)adresse.getValue(ADDRESS_FIELD_COUNTRY);
    	if (value != null) {
    		stringBuilder.append(SEPARATOR).append(HYPHEN).append(SEPARATOR).append(value);
    	}
    	
    	return stringBuilder.toString();
    }

}
