/*
 * Grants process access to the directory organization behind the customer chosen in the resource.
 * The service definition's "customer" value names which resource property holds the customer. That
 * property's external element is resolved to a hub customer through its protocol URI key. The
 * organization is then looked up using the customer's reference as its system name. Each step goes
 * through a check method that throws an SDKException with its own message key when the result is
 * null, so permission is only added once all three lookups succeed.
 */
package com.wellavan.workplace.impl.connectors.customer;

import com.axemble.vdoc.core.helpers.ProtocolURIHelper;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.connectors.process.access.AbstractProcessAccessServiceConnector;
import com.axemble.vdoc.sdk.exceptions.DirectoryModuleException;
import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProperty;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.structs.ExternalElement;
import com.wellavan.workplace.sdk.hub.HubCustomer;

import java.util.ArrayList;
import java.util.Collection;

import org.w3c.dom.Element;

/**
 * 
 * A service connector triggered in order to grant permissions to the customer organization.
 * 
 */
public class CustomerProcessAccessServiceConnector extends AbstractProcessAccessServiceConnector {


    @Override
    public int execute(final IContext context, final int eventType, final String eventName, final Element customElement)
            throws Exception {
    	// The service definition value is the property itself, so its name is what indexes the
    	// resource.
    	IProperty customerField = (IProperty) getServiceDefinition().getValue("customer");
        ExternalElement customerElement = checkCustomerElement((ExternalElement) getResource().getValue(customerField.getName()));
        HubCustomer customer = checkHubCustomer(getHubCustomerFromExternalElement(customerElement));
        IOrganization customerOrganization = checkOrganization(lookupRelatedOrganization(customer));
        //Collection of organizations to grant permission
        Collection<IOrganization> organizations = new ArrayList<>();
        organizations.add(customerOrganization);
        // The collection holds just the customer organization; addPermissionToOrganizations is the
        // inherited method that applies it.
        addPermissionToOrganizations(organizations);
        return 1;
    }

	private HubCustomer getHubCustomerFromExternalElement(ExternalElement customerElement) {
		HubCustomer customer = null;
		try{
		    // A resource of another type under the key turns the cast failure into an
		    // SDKException, while a null result passes through and is rejected by
		    // checkHubCustomer.
		    customer = (HubCustomer) ProtocolURIHelper.getResource(customerElement.getKey());
		} catch (ClassCastException cce) {
            throw new SDKException("LG_HUB_CUSTOMER_INVALID", cce);
        }
		return customer;
	}

	private IOrganization checkOrganization(IOrganization customerOrganization) throws SDKException {
		if(customerOrganization == null) {
            throw new SDKException("LG_CUSTOMER_ORGANIZATION_NOT_FOUND");
        }
		return customerOrganization;
	}

	private HubCustomer checkHubCustomer(HubCustomer customer) throws SDKException {
		if(customer == null) {
		    throw new SDKException("LG_HUB_CUSTOMER_NOT_FOUND");
		}
		return customer;
	}

	private ExternalElement checkCustomerElement(ExternalElement customerElement) throws SDKException {
		if(customerElement == null) {
		    throw new SDKException("LG_CUSTOMER_PROPERTY_EMPTY");
		}
		return customerElement;
	}

	/**
	 * Returns null when no organization matches, leaving the rejection to checkOrganization.
	 */
	private IOrganization lookupRelatedOrganization(HubCustomer customer) {
		String customerSystemName = customer.getReference();
		IDirectoryModule directoryModule;
		directoryModule = Modules.getDirectoryModule();
		IOrganization customerOrganization = null;
		try{
			// Uses the sysadmin context, so the lookup does not depend on what the connected user
			// can see in the directory.
			customerOrganization = directoryModule.getOrganization(directoryModule.getSysadminContext(), customerSystemName);
		}
		//throw SDK exception if error occurs
		catch(DirectoryModuleException dme) {
            throw new SDKException("LG_CUSTOMER_ORGANIZATION_LOOKUP_ERROR", dme);
        }
		finally {
			// Releases the module on every path, including when the lookup throws.
			Modules.releaseModule(directoryModule);
		}
		return customerOrganization;
	}
	

}
