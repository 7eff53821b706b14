/*
 * Index trigger that accepts an element only when its resource definition name, supplied by a
 * subclass, appears in the index's RESOURCE_DEFINITION_NAME parameter. That parameter may list
 * several names separated by '|'.
 */
package com.wellavan.workplace.impl.triggers;

import com.axemble.axvdocsearch.core.beans.Index;
import com.axemble.vdoc.sdk.interfaces.IElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Extension of "BaseIndexTrigger", checks resource definition name to select object for index.
 * 
 * @param <T>
 *            Index Element Type.
 * 
 * @see BaseIndexTrigger
 */
public abstract class BaseIndexResourceDefinitionTrigger<T extends IElement> extends BaseIndexTrigger<T> {

    private String indexName;

    /**
     * @see BaseIndexTrigger#isValid(Index, IElement)
     */
    @Override
    protected boolean isValid(Index index, T element) {
        // The index name is stored here and returned by getIndexName, so getIndexName gives the
        // right name only after isValid has run for that index.
        this.indexName = index.getName();
        Map<String, Object> parameters = index.getmParameters();
        String resourceDefinitionName = (String) parameters.get("RESOURCE_DEFINITION_NAME");

        Collection<String> cResourceDefinitionName = new ArrayList<String>();
        // For 'Orders|Invoices', indexOf returns 6, so the value splits into two names. A value
        // with no '|', or with '|' only at position 0, is kept whole as a single name.
        if (resourceDefinitionName.indexOf('|') > 0) {
            String[] tResourceDefinitionName = resourceDefinitionName.split("\\|");
            Collections.addAll(cResourceDefinitionName, tResourceDefinitionName);
        } else {
            cResourceDefinitionName.add(resourceDefinitionName);
        }

        return cResourceDefinitionName.contains(getResourceDefinitionName(element));
    }

    /**
     * 
     * @see BaseIndexTrigger#getIndexName()
     */
    @Override
    protected String getIndexName() {
        return indexName;
    }

    protected abstract String getResourceDefinitionName(T element);
}
