/*
 * Packaging task that links each customer organization's addresses back to that organization. It
 * walks the directory organizations, keeps those whose custom type matches the customer key,
 * gathers their address resources and writes the organization into each address's "Organization"
 * attribute before saving it as the system administrator. Organizations of other types are left
 * untouched.
 */
package com.wellavan.workplace.impl.packaging;

import com.axemble.vdoc.VDocManagers;
import com.axemble.vdoc.directory.domain.Organization;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.packaging.extensions.BaseTaskExtension;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class UpdateAddressResourcesExtension extends BaseTaskExtension {

	@Override
	protected void execute(Map<String, String> map) throws Exception {
		//Update addresses, set the "Organization" attribute
		for (Organization organization : VDocManagers.getDirectoryManager().getOrganizations()) {//Scan all the organizations
			if (OrganizationType.CUSTOMERS.getKey().equals(organization.getCustomType())) {//Organization type is "customer" 
				//Extract all the addresses
				Collection<IStorageResource> addresses=extractCustomerAddresses(organization);
				//Update and save them
				for (IStorageResource address : addresses) {
					address.setValue("Organization", organization);
					address.save(getWorkflowModule().getSysadminContext());
				}
			}
		}
	}

	/**
	 * Collects the billing, head office and other-sites addresses from the organization's extended
	 * attributes, in that order; absent attributes add nothing, so an organization with none
	 * yields an empty list and no saves.
	 */
	private Collection<IStorageResource> extractCustomerAddresses(Organization organization) {
		Collection<IStorageResource> addresses=new ArrayList<>();
		IStorageResource storageResource=organization.getExtendedAttributes();
		//Billing address
		IStorageResource billingAddress= (IStorageResource) storageResource.getValue("BillingAddress");
		addIfNotNull(addresses,billingAddress);
		//Head office address
		IStorageResource headOfficeAddress=(IStorageResource) storageResource.getValue("HeadOfficeAddress");
		addIfNotNull(addresses, headOfficeAddress);
		//Other sites addresses
		Collection<IStorageResource> otherSitesAddress=(Collection<IStorageResource>) storageResource.getValue("OtherSitesAddress");
		addIfNotNull(addresses, otherSitesAddress);
		
		return addresses;
	}

	/**
	 * Adds each element through the single-resource overload, so a missing list and null entries
	 * inside it are both skipped; duplicates are kept and would be saved twice.
	 */
	protected void addIfNotNull(Collection<IStorageResource> addresses, Collection<IStorageResource> addressCollection) {
		if (addressCollection!=null) {
			for (IStorageResource address : addressCollection) {
				addIfNotNull(addresses, address);
			}
		}
	}

	protected void addIfNotNull(Collection<IStorageResource> addresses,IStorageResource address) {
		if (address!=null) {
			addresses.add(address);
		}
	}

}
