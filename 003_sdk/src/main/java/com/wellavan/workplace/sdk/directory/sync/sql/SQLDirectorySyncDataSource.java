package com.wellavan.workplace.sdk.directory.sync.sql;

import com.axemble.vdp.storage.tool.SQL;
import com.wellavan.workplace.sdk.directory.sync.BaseDirectorySyncDataSource;
import com.wellavan.workplace.sdk.directory.sync.beans.AddressBean;
import com.wellavan.workplace.sdk.directory.sync.beans.CustomerBean;
import com.wellavan.workplace.sdk.directory.sync.beans.CustomerUserBean;
import com.wellavan.workplace.sdk.directory.sync.beans.GroupBean;
import com.wellavan.workplace.sdk.directory.sync.beans.InternalUserBean;
import com.wellavan.workplace.sdk.directory.sync.exceptions.DataSourceException;
import com.wellavan.workplace.sdk.directory.sync.sql.converters.ResultSetAddressBeanConverter;
import com.wellavan.workplace.sdk.directory.sync.sql.converters.ResultSetCustomerBeanConverter;
import com.wellavan.workplace.sdk.directory.sync.sql.converters.ResultSetCustomerUserBeanConverter;
import com.wellavan.workplace.sdk.directory.sync.sql.converters.ResultSetGroupBeanConverter;
import com.wellavan.workplace.sdk.directory.sync.sql.converters.ResultSetInternalUserBeanConverter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

import org.apache.commons.lang3.Validate;

/**
 * Generic implementation of a directory sync data source using an SQL database.
 *
 */
public abstract class SQLDirectorySyncDataSource extends BaseDirectorySyncDataSource {

    /**
     * Connection for the data source.
     */
    protected final Connection connection;

    /**
     * open() is called from this constructor, so fields declared in the subclass are not yet
     * assigned when it runs. The connection must come back with auto-commit already off.
     */
    public SQLDirectorySyncDataSource(Map<String, String> parameters) {
        super(parameters);
        try {
            connection = open();
            // A null connection raises NullPointerException here. It is not wrapped, because the
            // catch below only handles SQLException.
            Validate.notNull(connection);
            if (connection.getAutoCommit()) {
                // We don't want auto commit.
                close();
                throw new IllegalArgumentException("Connection must not be auto commit!");
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Open the connection.
     *
     * @return an SQL connection
     * @throws SQLException
     */
    protected abstract Connection open() throws SQLException;

    @Override
    public Iterable<CustomerBean> findCustomers() throws DataSourceException {
        // Each converter reads columns by name, so every view must expose the column names its
        // converter reads.
        String sql = "SELECT * FROM workplace_customer_view;";
        return executeQuery(sql, new ResultSetCustomerBeanConverter());
    }

    @Override
    public Iterable<CustomerUserBean> findCustomerUsers(CustomerBean customer) throws DataSourceException {
        String sql = "SELECT * FROM workplace_contact_view WHERE customer = ?;";
        // The customer name is filled from the "reference" column by
        // ResultSetCustomerBeanConverter. It is bound here as the contact view's customer column.
        return executeQuery(sql, new ResultSetCustomerUserBeanConverter(), customer.getName());
    }

    @Override
    public Iterable<InternalUserBean> findUsers() throws DataSourceException {
        String sql = "SELECT * FROM workplace_user_view;";
        return executeQuery(sql, new ResultSetInternalUserBeanConverter());
    }

    @Override
    public Iterable<AddressBean> findAddresses(CustomerBean customer) throws DataSourceException {
        String sql = "SELECT * FROM workplace_address_view WHERE customer_reference = ?;";
        // The customer name is matched against customer_reference, the same way findCustomerUsers
        // matches it.
        return executeQuery(sql, new ResultSetAddressBeanConverter(), customer.getName());
    }

    @Override
    public Iterable<GroupBean> findGroups() throws DataSourceException {
        String sql = "SELECT * FROM workplace_group_view;";
        return executeQuery(sql, new ResultSetGroupBeanConverter());
    }

    @Override
    public Iterable<String> findUsersInGroup(GroupBean groupBean) throws DataSourceException {
        String sql = "SELECT * FROM workplace_user_group_view WHERE group_name = ?;";
        return executeQuery(sql, new ResultSetConverter<String>() {
            @Override
            public String convert(ResultSet rs) throws SQLException {
                // Only the login column is read, and it may be null.
                return rs.getString("login");
            }
        }, groupBean.getName());
    }

    /**
     * Execute and returns the given SQL query and map the result using the given converter.
     * <p>
     * <b>WARNING:</b> it's up to the caller to close the PreparedStatement and ResultSet, unless it reads them to their end.
     *
     * @param query     sql query
     * @param converter from result to corresponding bean
     * @param param     sql query parameters (can be null or empty if none)
     * @return An iterable to read the sql query result on the fly.
     * @throws DataSourceException
     */
    protected <T> Iterable<T> executeQuery(String query, ResultSetConverter<T> converter, String... param) throws DataSourceException {
        // The statement and its result set stay open after this method returns. Rows are read
        // lazily as the returned iterable is walked. JDBC parameter indexes start at 1, so
        // param[0] binds to index 1. A null array binds nothing.
        PreparedStatement preparedStatement = null;
        try {
            preparedStatement = connection.prepareStatement(query);
            if (param != null) {
                for (int i = 0; i < param.length; i++) {
                    preparedStatement.setString(i + 1, param[i]);
                }
            }
            final ResultSet resultSet = preparedStatement.executeQuery();
            // The query has already run at this point. SQL errors raised while iterating surface
            // as IllegalStateException, not DataSourceException.
            return new ResultSetIterable<>(resultSet, converter);
        } catch (SQLException e) {
            if (preparedStatement != null) {
                try {
                    preparedStatement.close();
                } catch (SQLException closeException) {
                    e.addSuppressed(closeException);
                }
            }
            throw new DataSourceException(e);
        }
    }

    @Override
    public void close() {
        // The base class is closed first, and the SQL connection after it.
        super.close();
        SQL.closeConnection(connection);
    }
}
