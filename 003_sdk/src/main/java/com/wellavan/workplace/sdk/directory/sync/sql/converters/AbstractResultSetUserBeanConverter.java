package com.wellavan.workplace.sdk.directory.sync.sql.converters;

import com.wellavan.workplace.sdk.directory.sync.beans.UserBean;
import com.wellavan.workplace.sdk.directory.sync.sql.ResultSetConverter;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;

/**
 * Base converter from a {@link ResultSet} row into a {@link UserBean}.
 * <p>
 * This converter handle conversion when the {@link UserBean} attributes represents one and one ResultSet column.
 */
public abstract class AbstractResultSetUserBeanConverter<T extends UserBean> implements ResultSetConverter<T> {

    /**
     * The row must provide email, login, firstname, lastname, phone_number, mobile_number and
     * title. A missing column makes getString throw SQLException.
     */
    @Override
    public T convert(final ResultSet rs) throws SQLException {
        final T userBean = newInstance();
        userBean.setEmail(rs.getString("email"));
        userBean.setLogin(rs.getString("login"));
        // Not null fields
        String firstname = rs.getString("firstname");
        // A null or empty first or last name is stored as "". The other fields keep null when the
        // column is null.
        userBean.setFirstName(StringUtils.isEmpty(firstname) ? "" : firstname);
        String lastname = rs.getString("lastname");
        userBean.setLastName(StringUtils.isEmpty(lastname) ? "" : lastname);
        userBean.setPhoneNumber(rs.getString("phone_number"));
        userBean.setMobileNumber(rs.getString("mobile_number"));
        userBean.setTitle(rs.getString("title"));
        return userBean;
    }

    /**
     * Create a new instance of the bean;
     *
     * @return new instance.
     */
    protected abstract T newInstance();
}
