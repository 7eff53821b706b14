/*
 * Updates the search index for a single element after it is saved or deleted, using the index
 * named in the trigger configuration's index node. Both handlers load that index definition and
 * ask the subclass, through isValid, whether the element belongs to it. Only then do they call
 * IndexingHelper, with the name the subclass returns from getIndexName. Any exception is logged
 * and not passed back to the caller.
 */
package com.wellavan.workplace.impl.triggers;

import com.axemble.axvdocsearch.core.beans.Index;
import com.axemble.axvdocsearch.helpers.core.XMLHelper;
import com.axemble.axvdocsearch.helpers.sdk.IndexingHelper;
import com.axemble.vdoc.sdk.interfaces.IElement;
import com.axemble.vdoc.sdk.triggers.base.BaseObjectTrigger;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdoc.sdk.utils.XMLUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.w3c.dom.Node;

/**
 * @param <T>
 *            Index Element Type.
 * 
 * @see BaseObjectTrigger
 */
public abstract class BaseIndexTrigger<T extends IElement> extends BaseObjectTrigger<T> {

    private static final Logger LOG = Logger.getLogger(BaseIndexTrigger.class);

    /**
     * @see BaseObjectTrigger#onAfterSave(T)
     */
    @Override
    public void onAfterSave(T element) {
        Node indexNode = XMLUtils.selectChildNode(getConfiguration(), "index");
        String indexName = indexNode.getTextContent();
        try {
            Index index = XMLHelper.loadIndex(indexName);
            if (isValid(index, element)) {
                Collection<Object> elementsToIndex = new ArrayList<Object>();
                elementsToIndex.add(element);
                // getIndexName is read after isValid, since the subclasses shown here set that
                // name inside isValid.
                IndexingHelper.unitIndexing(getIndexName(), elementsToIndex, true, new ArrayList<>(), false);
            }
        } catch (Exception e) {
            LOG.error(e);
        }
    }

    /**
     * @see BaseObjectTrigger#onAfterDelete(T)
     */
    @Override
    public void onAfterDelete(T element) {
        Node indexNode = XMLUtils.selectChildNode(getConfiguration(), "index");
        String indexName = indexNode.getTextContent();
        try {
            Index index = XMLHelper.loadIndex(indexName);
            if (isValid(index, element)) {
                // Removal is keyed by the element id in string form, passed as a one-item list.
                IndexingHelper.unitRemoving(getIndexName(), Collections.singletonList(element.getId().toString()));
            }
        } catch (Exception e) {

            LOG.error(e);
        }
    }

    protected abstract boolean isValid(Index index, T element);

    protected abstract String getIndexName();
}
