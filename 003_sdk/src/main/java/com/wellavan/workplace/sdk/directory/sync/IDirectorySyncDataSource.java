package com.wellavan.workplace.sdk.directory.sync;

import com.wellavan.workplace.sdk.directory.sync.beans.AddressBean;
import com.wellavan.workplace.sdk.directory.sync.beans.CustomerBean;
import com.wellavan.workplace.sdk.directory.sync.beans.CustomerUserBean;
import com.wellavan.workplace.sdk.directory.sync.beans.GroupBean;
import com.wellavan.workplace.sdk.directory.sync.beans.InternalUserBean;
import com.wellavan.workplace.sdk.directory.sync.exceptions.DataSourceException;

import java.io.Closeable;

/**
 * Source of the customers, users, addresses and groups read by a directory sync. close() is
 * redeclared without IOException, so try-with-resources callers need not catch it.
 */
public interface IDirectorySyncDataSource extends Closeable {

	/** Retrieves the customers. */
	Iterable<CustomerBean> findCustomers() throws DataSourceException;

	/** Retrieves the set of users associated with the given customer. */
	Iterable<CustomerUserBean> findCustomerUsers(CustomerBean customerBean) throws DataSourceException;

	/** Retrieves the internal users. */
	Iterable<InternalUserBean> findUsers() throws DataSourceException;

	/** Retrieves the set of addresses associated with the given customer. */
	Iterable<AddressBean> findAddresses(CustomerBean customerBean) throws DataSourceException;

	/** Retrieves the groups. */
	Iterable<GroupBean> findGroups() throws DataSourceException;

	/** Retrieves the users in the given group. */
	Iterable<String> findUsersInGroup(GroupBean groupBean) throws DataSourceException;

	/** Close connections to the data source. */
	@Override
	void close();
}
