package com.wellavan.workplace.impl.triggers;

import com.axemble.axvdocsearch.core.beans.Index;
import com.axemble.axvdocsearch.helpers.core.XMLHelper;
import com.axemble.axvdocsearch.helpers.core.xml.helper.exception.XMLHelperException;
import com.axemble.axvdocsearch.helpers.sdk.IndexingHelper;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.triggers.base.BaseObjectTrigger;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdoc.sdk.utils.XMLUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Extract Element (named as Resource Definition name in configuration node) from a source, and if is valid, it will produce an index.<br/>
 * Checking index data from property "RESOURCE_DEFINITION_NAME".<br/>
 * 
 * @see BaseObjectTrigger
 */
public class BaseLinkStorageResourceIndexTrigger extends BaseObjectTrigger<IStorageResource> {

    private static final Logger LOG = Logger.getLogger(BaseLinkStorageResourceIndexTrigger.class);

    /**
     * By checking the properties it will index or reindex the element extracted from {@link BaseLinkStorageResourceIndexTrigger#getObjectsToIndex(List, IStorageResource)}.
     * 
     * @see BaseObjectTrigger#onAfterSave(T)
     */
    @Override
    public void onAfterSave(IStorageResource element) {
        // Expected configuration: a "definitionName" text, plus "linkedResources/linkedResource"
        // elements, each with a "field" and an "index" child.
        Node definitionNameNode = XMLUtils.selectChildNode(getConfiguration(), "definitionName");
        String definitionName = definitionNameNode.getTextContent();
        try {
            // Only resources whose definition name equals definitionName exactly have their linked
            // resources reindexed.
            if (isValidElement(definitionName, element)) {
                List<Element> linkedResources = XMLUtils.selectElements(getConfiguration(), "linkedResources/linkedResource");
                for (Map.Entry<String, Collection<Object>> entry : getObjectsToIndex(linkedResources, element).entrySet()) {
                    IndexingHelper.unitIndexing(entry.getKey(), entry.getValue(), true, new ArrayList<>(), false);
                }
            }
        } catch (Exception e) {
            LOG.error(e);
        }
    }

    /**
     * @see BaseObjectTrigger#onAfterDelete(T)
     */
    @Override
    public void onAfterDelete(IStorageResource element) {
        // On delete, the same reindexing of linked resources runs. The deleted resource itself is
        // not removed from any index here.
        onAfterSave(element);
    }

    /**
     * Returns true if the element is named as definition name.
     * 
     * @param definitionName
     * @param element
     * @return
     */
    protected boolean isValidElement(String definitionName, IStorageResource element) {
        return getResourceDefinitionName(element).equals(definitionName);
    }

    /**
     * Retrieves the elements that will be index, by checking the index name and resource definition name. In config node the extraction of linked resources must be defined.
     * 
     * @param linkedResources
     * @param element
     * @return
     * @throws XMLHelperException
     */
    protected Map<String, Collection<Object>> getObjectsToIndex(List<Element> linkedResources, IStorageResource element) throws XMLHelperException {
        Map<String, Collection<Object>> objectsToIndex = new HashMap<String, Collection<Object>>();
        for (Element linkedResource : linkedResources) {
            String fieldName = XMLUtils.getText(linkedResource, "field");
            // The configured field must hold an IStorageResource or null. Null values are skipped.
            IStorageResource storageResource = (IStorageResource) element.getValue(fieldName);

            String indexName = XMLUtils.getText(linkedResource, "index");
            // Each index is loaded before the null check. One failed load throws and aborts the
            // whole method, so no index is updated for this save.
            Index index = XMLHelper.loadIndex(indexName);

            if ((storageResource != null) && isValid(index, storageResource)) {
                Collection<Object> elementsToIndex = objectsToIndex.containsKey(indexName) ? objectsToIndex.get(indexName) : new ArrayList<Object>();
                elementsToIndex.add(storageResource);
                // Results are keyed by index name. If two linkedResource entries name the same
                // index, every matching resource is kept.
                objectsToIndex.put(indexName, elementsToIndex);
            }
        }
        return objectsToIndex;
    }

    /**
     * Returns Definition name for a given resource.
     * 
     * @param element
     * @return
     */
    protected String getResourceDefinitionName(IStorageResource element) {
        return element.getDefinition().getName();
    }

    /**
     * Checking if the resource definition name is on the valid definition name set from the index.
     * 
     * @param index
     * @param element
     * @return
     */
    protected boolean isValid(Index index, IStorageResource element) {
        Map<String, Object> parameters = index.getmParameters();
        String resourceDefinitionName = (String) parameters.get("RESOURCE_DEFINITION_NAME");

        Collection<String> cResourceDefinitionName = new ArrayList<String>();
        // Splits on any '|', for example "A|B" gives {A, B}. A leading pipe yields an empty first
        // entry: "|A" gives {"", "A"}. A trailing pipe is dropped: "A|" gives {A}.
        if (resourceDefinitionName.contains("|")) {
            String[] tResourceDefinitionName = resourceDefinitionName.split("\\|");
            Collections.addAll(cResourceDefinitionName, tResourceDefinitionName);
        } else {
            cResourceDefinitionName.add(resourceDefinitionName);
        }

        // The match is exact and case-sensitive.
        return cResourceDefinitionName.contains(getResourceDefinitionName(element));
    }

}
