package com.wellavan.workplace.sdk.hub;

import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.core.helpers.ProtocolURIHelper;
import com.axemble.vdoc.sdk.supports.IProtocolSupport;

/**
 * Defines the tenant of the platform, whose name is read from the configuration.
 */
public class Tenant implements IProtocolSupport {

    /**
     * Read once when the singleton is created and never reloaded afterwards.
     */
    private final String name;

    private Tenant() {
        this.name = ConfigurationHelper.getString("workplace.hub.tenant.name");
    }

    /**
     * Retrieves the singleton instance of the tenant.
     */
    public static Tenant getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns the name of the tenant.
     */
    public String getName() {
        return name;
    }

    @Override
    public String getProtocolURI() {
        return ProtocolURIHelper.getResourceUri(this, true);
    }

    /**
     * The allVersion flag is ignored, and the result always matches getProtocolURI().
     */
    public String getProtocolURI(boolean allVersion) {
        return getProtocolURI();
    }

    /**
     * Holder class delays creating the tenant until getInstance is first called; class loading
     * makes that creation happen only once.
     */
    private static class SingletonHolder {
        private static final Tenant instance = new Tenant();
    }

}
