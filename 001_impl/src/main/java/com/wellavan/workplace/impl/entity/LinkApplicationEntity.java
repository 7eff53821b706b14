/*
 * Application kind with no columns beyond those shared by every application.
 */
package com.wellavan.workplace.impl.entity;

import com.axemble.vdoc.sdk.interfaces.IStorageResource;

public class LinkApplicationEntity extends ApplicationEntity {

    public LinkApplicationEntity(IStorageResource storageResource) {
        super(storageResource);
    }

}
