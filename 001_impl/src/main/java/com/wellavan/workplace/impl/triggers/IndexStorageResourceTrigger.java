/*
 * Supplies the storage resource's definition name so the resource-definition base trigger can
 * filter storage resources by their definition.
 */
package com.wellavan.workplace.impl.triggers;

import com.axemble.vdoc.sdk.interfaces.IStorageResource;

/**
 * Indexeur des ressources de stockage par définition.
 */
public class IndexStorageResourceTrigger extends BaseIndexResourceDefinitionTrigger<IStorageResource> {

    @Override
    protected String getResourceDefinitionName(IStorageResource element) {
        return element.getDefinition().getName();
    }

}
