/*
 * Maps the current row of a result set into a new AddressBean, reading eight columns by name; the
 * SQL data source uses it for each row of its address query, and it never moves the cursor itself.
 */
package com.wellavan.workplace.sdk.directory.sync.sql.converters;

import com.wellavan.workplace.sdk.directory.sync.beans.AddressBean;
import com.wellavan.workplace.sdk.directory.sync.sql.ResultSetConverter;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Convert a {@link ResultSet} row into an {@link AddressBean}.
 *
 */
public class ResultSetAddressBeanConverter implements ResultSetConverter<AddressBean> {

    @Override
    public AddressBean convert(ResultSet rs) throws SQLException {
        final AddressBean bean = new AddressBean();
        bean.setReference(rs.getString("reference"));
        bean.setDescription(rs.getString("description"));
        // The three address lines come from separate columns and are copied as read, so a SQL NULL
        // stays null.
        bean.setAddress1(rs.getString("address_1"));
        bean.setAddress2(rs.getString("address_2"));
        bean.setAddress3(rs.getString("address_3"));
        bean.setZipCode(rs.getString("zip_code"));
        bean.setCity(rs.getString("city"));
        bean.setCountry(rs.getString("country"));
        return bean;
    }

}
