package com.wellavan.workplace.impl.modules;

import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.sdk.beans.IBean;
import com.wellavan.workplace.sdk.defaults.modules.AbstractBeanModule;

/**
 * Module pour les beans du middle office
 *
 * @param <T> Le type de bean
 * @param <R> Le type de resource
 */
public abstract class AbstractMiddleOfficeBeanModule<T extends IBean, R extends IResource> 
                extends AbstractBeanModule<T, R> {


    /**
     * Every middle-office bean module reads and writes through the middle-office catalog from
     * WorkplaceConfiguration. Overriding this moves a module to another catalog.
     */
    protected ICatalog getCatalog() {
        return WorkplaceConfiguration.getInstance().getMiddleOfficeCatalog();
    }
}
