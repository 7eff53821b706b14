/*
 * Builds one CustomerBean from the current result-set row, copying nine string columns by name
 * without checks, so a missing column raises SQLException and a SQL NULL leaves the property null.
 */
package com.wellavan.workplace.sdk.directory.sync.sql.converters;

import com.wellavan.workplace.sdk.directory.sync.beans.CustomerBean;
import com.wellavan.workplace.sdk.directory.sync.sql.ResultSetConverter;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Convert a {@link ResultSet} row into an {@link CustomerBean}.
 *
 */
public class ResultSetCustomerBeanConverter implements ResultSetConverter<CustomerBean> {

    @Override
    public CustomerBean convert(ResultSet rs) throws SQLException {
        final CustomerBean bean = new CustomerBean();
        // The bean's name comes from the reference column; the data source later passes this name
        // as the query parameter when finding the customer's contacts and addresses.
        bean.setName(rs.getString("reference"));
        bean.setLabel(rs.getString("label"));
        bean.setBillingAddress(rs.getString("billing_address"));
        bean.setHeadOfficeAddress(rs.getString("head_office_address"));
        bean.setMainContactOfTheCustomer(rs.getString("main_contact"));
        bean.setActivityClassificationSystemCode(rs.getString("activity_classification_system_code"));
        bean.setLogo(rs.getString("logo"));
        bean.setCustomerNumber(rs.getString("customer_number"));
        bean.setCompanyRegistrationNumber(rs.getString("company_registration_number"));

        return bean;
    }

}
