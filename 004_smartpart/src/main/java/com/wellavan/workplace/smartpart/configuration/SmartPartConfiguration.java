/*
 * Looks up the connection definition for SmartPart code. The connection name is read from
 * configuration under a fixed key and defaults to "SmartPart", then resolved through the connector
 * manager. getInstance always returns the one instance held by the nested holder class.
 */
package com.wellavan.workplace.smartpart.configuration;

import com.axemble.vdoc.VDocManagers;
import com.axemble.vdoc.connector.domain.ConnectionDefinition;
import com.axemble.vdoc.core.helpers.ConfigurationHelper;

import javax.annotation.Nullable;

public class SmartPartConfiguration {
    public static final String SMARTPART_CONNECTION_NAME = "com.wellavan.smartpart.connection.name";

    public static SmartPartConfiguration getInstance(){
        return SingletonHolder.instance;
    }

    /**
     * Callers must handle a null result.
     */
    @Nullable
    public ConnectionDefinition getSmartPartConnectionDefinition()
    {
        String smartPartConnectionName = ConfigurationHelper.getString(SMARTPART_CONNECTION_NAME, "SmartPart");
        return VDocManagers.getConnectorManager().getConnectionDefinitionByName(smartPartConnectionName);
    }

    private static class SingletonHolder{
        private static final SmartPartConfiguration instance = new SmartPartConfiguration();
    }
}
