/*
 * Storage-resource view of a category whose only behavior of its own is pointing the localizable
 * base at the CategoryTitle column.
 */
package com.wellavan.workplace.impl.entity;

import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.wellavan.workplace.sdk.beans.ICategory;

public class CategoryEntity extends LocalizableEntity<IStorageResource> implements ICategory {

    public static final String CATEGORY_TITLE = "CategoryTitle";

    public CategoryEntity(IStorageResource resource) {
        super(resource);
    }

    @Override
    protected String getTitleColumnName() {
        return CATEGORY_TITLE;
    }
}
