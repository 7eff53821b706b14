/*
 * Extends organization sync for customers: after OrganizationUpdater's update it marks the
 * organization as a customer, writes customer-specific extended attributes and syncs related
 * records. The constructor builds three proxied child updaters from the same configuration, so
 * listeners on it also see the child calls. The activity code, then the addresses, then the
 * contacts are each created or updated under this organization, and selected results are linked
 * back as extended attributes. Child calls find a transaction already active and do not commit, so
 * when the customer call opened the transaction a failure in any child rolls back the whole
 * customer.
 */
package com.wellavan.workplace.impl.directory.sync.updaters.impl;

import com.axemble.commons.utils.sysname.SystemNameGenerator;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.impl.directory.sync.updaters.DirectoryUpdaterConfiguration;
import com.wellavan.workplace.impl.directory.sync.updaters.DirectoryUpdaterFactory;
import com.wellavan.workplace.impl.directory.sync.updaters.IDirectoryUpdater;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;
import com.wellavan.workplace.sdk.directory.sync.beans.ActivityClassificationSystemCodeBean;
import com.wellavan.workplace.sdk.directory.sync.beans.AddressBean;
import com.wellavan.workplace.sdk.directory.sync.beans.CustomerBean;
import com.wellavan.workplace.sdk.directory.sync.beans.CustomerUserBean;
import com.wellavan.workplace.sdk.directory.sync.exceptions.DataSourceException;

import org.apache.commons.lang3.StringUtils;

public class CustomerUpdater extends OrganizationUpdater<CustomerBean> {
	private static final Logger LOG = Logger.getLogger(CustomerUpdater.class);

	private final IDirectoryUpdater<IUser, IOrganization, CustomerUserBean> customerUserUpdater;
	private final IDirectoryUpdater<IStorageResource, IOrganization, AddressBean> addressUpdater;
	private final IDirectoryUpdater<IStorageResource, IOrganization, ActivityClassificationSystemCodeBean> activityClassificationSystemCodeUpdater;

	public CustomerUpdater(DirectoryUpdaterConfiguration directoryUpdaterConfiguration) {
		super(directoryUpdaterConfiguration);
		// Built through the factory rather than directly, so each child is wrapped with the
		// listeners present on the configuration at this moment.
		customerUserUpdater = DirectoryUpdaterFactory.newUserUpdater(CustomerUserBean.class,
				directoryUpdaterConfiguration);
		this.addressUpdater = DirectoryUpdaterFactory.newAddressUpdater(AddressBean.class,
				directoryUpdaterConfiguration);
		this.activityClassificationSystemCodeUpdater = DirectoryUpdaterFactory.newActivityClassificationSystemCodeUpdater(ActivityClassificationSystemCodeBean.class,
				directoryUpdaterConfiguration);
	}

	@Override
	protected void update(IOrganization result, IOrganization parent, CustomerBean bean)
			throws ModuleException, DataSourceException {
		super.update(result, parent, bean);

		// Set on every update, so a synced customer always ends up with the customer type.
		result.setCustomType(OrganizationType.CUSTOMERS.getKey());
		result.getExtendedAttributes().setValue("CustomerNumber", bean.getCustomerNumber());
		result.getExtendedAttributes().setValue("CompanyRegistrationNumber",
				bean.getCompanyRegistrationNumber());
		// With a blank code nothing runs, and any previously stored activity attribute is left as
		// it was.
		if (StringUtils.isNoneBlank(bean.getActivityClassificationSystemCode())) {
			// A fresh bean carrying only the code is built on each update and synced under this
			// organization; the resource it returns becomes the attribute value.
			ActivityClassificationSystemCodeBean activityClassificationSystemCodeBean = new ActivityClassificationSystemCodeBean();
			activityClassificationSystemCodeBean.setReference(bean.getActivityClassificationSystemCode());
			IStorageResource activity = this.activityClassificationSystemCodeUpdater.createOrUpdate(result,
					activityClassificationSystemCodeBean);
			result.getExtendedAttributes().setValue("ActivityClassificationSystemCode", activity);
		}

		// The logo is not written; a non-blank value only produces a warning.
		if (StringUtils.isNotBlank(bean.getLogo())) {
			LOG.warn("Logo sync is not implemented.");
		}
		
		this.updateAddresses(result, bean);
		this.updateContacts(result, bean);

	}

	/**
	 * Syncs every user the data source returns for this customer. The user whose login equals the
	 * main contact becomes the MainContactOfTheCustomer attribute; if several match, the last one
	 * processed wins, and if none match the attribute keeps its previous value.
	 */
	private void updateContacts(IOrganization result, CustomerBean bean)
			throws DataSourceException, ModuleException {
		Iterable<CustomerUserBean> users = this.configuration.getDataSource().findCustomerUsers(bean);
		for (CustomerUserBean customerUserBean : users) {
			IUser customerUser = this.customerUserUpdater.createOrUpdate(result, customerUserBean);
			if (StringUtils.equals(customerUserBean.getLogin(), bean.getMainContactOfTheCustomer())) {
				result.getExtendedAttributes().setValue("MainContactOfTheCustomer",
						customerUser);
			}
		}
	}

	/**
	 * The billing and head office references go through SystemNameGenerator so they can be
	 * compared with each synced address's sys_Reference; a blank reference becomes null and then
	 * links no address. The two checks are separate ifs, so one address can be linked as both
	 * billing and head office.
	 */
	private void updateAddresses(IOrganization result, CustomerBean bean)
			throws DataSourceException, ModuleException {
		String billingAddressSysname = StringUtils.isBlank(bean.getBillingAddress()) ? null
				: SystemNameGenerator.generateSysName(bean.getBillingAddress());
		String headOfficeAddressSysname = StringUtils.isBlank(bean.getHeadOfficeAddress()) ? null
				: SystemNameGenerator.generateSysName(bean.getHeadOfficeAddress());
		Iterable<AddressBean> addresses = this.configuration.getDataSource().findAddresses(bean);
		for (AddressBean addressBean : addresses) {
			IStorageResource address = this.addressUpdater.createOrUpdate(result, addressBean);
			if (address.getValue("sys_Reference").equals(billingAddressSysname)) {
				result.getExtendedAttributes().setValue("BillingAddress", address);
			}
			if (address.getValue("sys_Reference").equals(headOfficeAddressSysname)) {
				result.getExtendedAttributes().setValue("HeadOfficeAddress", address);
			}
		}
	}

}
