/*
 * Parses the root sync configuration element into its three sections, data-source, customers and
 * internal, each handled by its own configuration class, and keeps the raw element as well. All
 * parsing happens in the constructor, so a built instance always holds all three sections; a
 * missing section element or an invalid attribute aborts construction with an exception.
 */
package com.wellavan.workplace.impl.directory.sync.configuration;

import com.axemble.vdoc.sdk.utils.XMLUtils;

import org.apache.commons.lang3.Validate;
import org.w3c.dom.Element;

public class DirectorySyncConfiguration {
    private final DataSourceConfiguration dataSourceConfiguration;
    private final CustomersConfiguration customersConfiguration;
    private final InternalConfiguration internalConfiguration;
    /**
     * Kept so callers can read settings that the section classes do not model.
     */
    private final Element configuration;

    public DirectorySyncConfiguration(Element configuration) {
        Validate.notNull(configuration, "This agent need XML configuration!");
        this.configuration = configuration;
        // Order decides which error surfaces: the data source class is checked first, then the
        // customers and internal sections, both of which query the directory module, so a
        // configuration with several problems reports only the first one met.
        this.dataSourceConfiguration = parseDataSource(this.configuration);
        this.customersConfiguration = parseCustomers(this.configuration);
        this.internalConfiguration = parseInternal(this.configuration);
    }

    private InternalConfiguration parseInternal(Element configuration) {
        Element internalElement = XMLUtils.selectChildElement(configuration, "internal");
        Validate.notNull(internalElement, "internal element is mandatory!");
        return new InternalConfiguration(internalElement);
    }

    private CustomersConfiguration parseCustomers(Element configuration) {
        Element customersElement = XMLUtils.selectChildElement(configuration, "customers");
        Validate.notNull(customersElement, "customers element is mandatory!");

        return new CustomersConfiguration(customersElement);
    }

    private final DataSourceConfiguration parseDataSource(Element configuration) {
        Element dataSourceElement = XMLUtils.selectChildElement(configuration, "data-source");
        Validate.notNull(dataSourceElement, "data-source element is mandatory!");


        return new DataSourceConfiguration(dataSourceElement);
    }

    public DataSourceConfiguration getDataSourceConfiguration() {
        return this.dataSourceConfiguration;
    }

    public CustomersConfiguration getCustomersConfiguration() {
        return customersConfiguration;
    }

    public InternalConfiguration getInternalConfiguration() {
        return this.internalConfiguration;
    }

    public Element getConfiguration() {
        return configuration;
    }
}
