/*
 * Reads the name and label columns of the current row into a new GroupBean; the data source later
 * uses that name to select group members by group_name.
 */
package com.wellavan.workplace.sdk.directory.sync.sql.converters;

import com.wellavan.workplace.sdk.directory.sync.beans.GroupBean;
import com.wellavan.workplace.sdk.directory.sync.sql.ResultSetConverter;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Convert a {@link ResultSet} row into an {@link GroupBean}.
 *
 */
public class ResultSetGroupBeanConverter implements ResultSetConverter<GroupBean> {

    @Override
    public GroupBean convert(ResultSet rs) throws SQLException {
        final GroupBean bean = new GroupBean();
        // A SQL NULL value stays null here.
        bean.setName(rs.getString("name"));
        bean.setLabel(rs.getString("label"));
        return bean;
    }
}
