/*
 * Turns a contact row into a CustomerUserBean by letting the base converter fill the shared user
 * fields on a fresh instance, then adding the address id.
 */
package com.wellavan.workplace.sdk.directory.sync.sql.converters;

import com.wellavan.workplace.sdk.directory.sync.beans.CustomerUserBean;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Convert a {@link ResultSet} row into an {@link CustomerUserBean}.
 *
 */
public class ResultSetCustomerUserBeanConverter extends AbstractResultSetUserBeanConverter<CustomerUserBean> {

    @Override
    public CustomerUserBean convert(final ResultSet rs) throws SQLException {
        // The base class creates the bean through newInstance below, so the result is already a
        // CustomerUserBean.
        final CustomerUserBean userBean = super.convert(rs);
        userBean.setAddressId(rs.getString("address"));
        return userBean;
    }

    @Override
    protected CustomerUserBean newInstance() {
        return new CustomerUserBean();
    }

}
