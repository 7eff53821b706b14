/*
 * Directory sync data source whose lookups all yield nothing. Subclasses override only the lookups
 * they support and can read their configuration from the parameters map. Arguments such as the
 * customer or group are ignored here, so null is accepted.
 */
package com.wellavan.workplace.sdk.directory.sync;

import com.wellavan.workplace.sdk.directory.sync.beans.AddressBean;
import com.wellavan.workplace.sdk.directory.sync.beans.CustomerBean;
import com.wellavan.workplace.sdk.directory.sync.beans.CustomerUserBean;
import com.wellavan.workplace.sdk.directory.sync.beans.GroupBean;
import com.wellavan.workplace.sdk.directory.sync.beans.InternalUserBean;
import com.wellavan.workplace.sdk.directory.sync.exceptions.DataSourceException;

import java.util.Collections;
import java.util.Map;

/**
 * A base implementation of {@link IDirectorySyncDataSource}, all the find* methods return an empty collection.
 */
public class BaseDirectorySyncDataSource implements IDirectorySyncDataSource {
    /**
     * The caller's map is kept by reference, so later changes by the caller are visible to the
     * subclass.
     */
    protected final Map<String, String> parameters;

    public BaseDirectorySyncDataSource(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    @Override
    public Iterable<CustomerBean> findCustomers() throws DataSourceException {
        // Collections.emptyList returns an immutable list, so callers cannot add to the result.
        return Collections.emptyList();
    }

    @Override
    public Iterable<CustomerUserBean> findCustomerUsers(CustomerBean customer) throws DataSourceException {
        // The customer argument is not read.
        return Collections.emptyList();
    }

    @Override
    public Iterable<InternalUserBean> findUsers() throws DataSourceException {
        return Collections.emptyList();
    }

    @Override
    public Iterable<AddressBean> findAddresses(CustomerBean customer) throws DataSourceException {
        return Collections.emptyList();
    }

    @Override
    public Iterable<GroupBean> findGroups() throws DataSourceException {
        return Collections.emptyList();
    }

    @Override
    public Iterable<String> findUsersInGroup(GroupBean groupBean) throws DataSourceException {
        // Group members are returned as plain strings.
        return Collections.emptyList();
    }

    /**
     * Close connections to the data source.
     */
    @Override
    public void close() {
    }
}
