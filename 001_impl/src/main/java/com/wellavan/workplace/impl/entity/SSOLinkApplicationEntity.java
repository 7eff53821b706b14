/*
 * Link application entity that adds nothing beyond its own type; all behavior comes from
 * LinkApplicationEntity.
 */
package com.wellavan.workplace.impl.entity;

import com.axemble.vdoc.sdk.interfaces.IStorageResource;

public class SSOLinkApplicationEntity extends LinkApplicationEntity {

    public SSOLinkApplicationEntity(IStorageResource storageResource) {
        super(storageResource);
    }

}
