/*
 * Turns the data-source element into a data source class and a name-to-value parameter map, then
 * builds data source instances on demand. The class is resolved and checked against
 * IDirectorySyncDataSource once, in the constructor, so a bad class name fails when the
 * configuration is read rather than when loadDataSource runs. Each loadDataSource call creates a
 * new instance.
 */
package com.wellavan.workplace.impl.directory.sync.configuration;

import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdoc.sdk.utils.XMLUtils;
import com.wellavan.workplace.sdk.directory.sync.IDirectorySyncDataSource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.w3c.dom.Element;

public class DataSourceConfiguration {
    private static final Logger LOG = Logger.getLogger(DataSourceConfiguration.class);
    private final Map<String, String> parameters = new HashMap<>();
    private final Class<IDirectorySyncDataSource> dataSourceClass;

    public DataSourceConfiguration(Element configuration) {
        String dataSourceClass = configuration.getAttribute("class");
        Validate.notBlank(dataSourceClass, "data-source class attribute is mandatory!");

        try {
            // asSubclass throws ClassCastException when the named class does not implement
            // IDirectorySyncDataSource; both this and a missing class are rethrown as
            // IllegalArgumentException.
            this.dataSourceClass = (Class<IDirectorySyncDataSource>) Class.forName(dataSourceClass).asSubclass(IDirectorySyncDataSource.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Can't found data-source class " + dataSourceClass, e);
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("data-source class " + dataSourceClass + " can't be cast to IDirectorySyncDataSource", e);
        }

        List<Element> parametersList = XMLUtils.selectChildNodes(configuration, "parameters", "parameter");

        for (Element parameter : parametersList) {
            String name = parameter.getAttribute("name");
            Validate.notBlank(name, "parameter should have name!");
            // A repeated name keeps the last value, and a parameter with no value attribute is
            // stored with an empty string.
            parameters.put(name, parameter.getAttribute("value"));
        }
    }

    public IDirectorySyncDataSource loadDataSource() {
        try {
            return this.newDataSourceInstance();
        }
        catch (IllegalAccessException | InstantiationException | InvocationTargetException e) {
            throw new IllegalArgumentException("Can't create datasource!", e);
        }
    }

    private IDirectorySyncDataSource newDataSourceInstance() throws InstantiationException, IllegalAccessException, InvocationTargetException {
        IDirectorySyncDataSource dataSource;

        try {
            // Prefers a public constructor taking exactly a Map, which receives this object's own
            // parameters map; without one, the no-argument constructor is used and the parameters
            // are not passed at all.
            Constructor<IDirectorySyncDataSource> constructor = this.dataSourceClass.getConstructor(Map.class);
            dataSource = constructor.newInstance(parameters);
        } catch (NoSuchMethodException e) {
            LOG.debug("No constructor found with parameters use default constructor.", e);
            dataSource = this.dataSourceClass.newInstance();
        }

        return dataSource;
    }
}
