/*
 * Supplies the directory sync JDBC connection from the configured SmartPart connection definition.
 * The constructor parameters are only passed on to the base class.
 */
package com.wellavan.workplace.smartpart.directory.sync;

import com.axemble.vdoc.sdk.interfaces.IConnectionDefinition;
import com.wellavan.workplace.sdk.directory.sync.sql.SQLDirectorySyncDataSource;
import com.wellavan.workplace.smartpart.configuration.SmartPartConfiguration;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

public class SmartPartDirectorySyncDataSource extends SQLDirectorySyncDataSource {

    public SmartPartDirectorySyncDataSource(Map<String, String> parameters) {
        super(parameters);
    }

    @Override
    protected Connection open() throws SQLException {
        IConnectionDefinition<Connection> dbConnectionDefinition = SmartPartConfiguration.getInstance().getSmartPartConnectionDefinition();
        Connection connection = dbConnectionDefinition.getConnection();
        // With auto-commit off, changes take effect only when the caller commits.
        connection.setAutoCommit(false);
        return connection;
    }

}
