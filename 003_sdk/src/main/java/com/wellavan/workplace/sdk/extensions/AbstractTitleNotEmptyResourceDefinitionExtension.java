/*
 * Refuses to save a resource whose sys_Title is null, empty or whitespace, then applies the
 * parent's reference-uniqueness check.
 */
package com.wellavan.workplace.sdk.extensions;

import com.axemble.vdoc.sdk.exceptions.SDKPropertySaveException;

import org.apache.commons.lang.StringUtils;

public abstract class AbstractTitleNotEmptyResourceDefinitionExtension extends AbstractUniqReferenceResourceDefinitionExtension {

    @Override
    public boolean onBeforeSave() {
        String title = (String) getResource().getValue("sys_Title");
        // The title is checked first, so a blank title is reported before any duplicate reference.
        if (StringUtils.isBlank(title)) {
            throw new SDKPropertySaveException("LG_MANDATORY_VALUE", "sys_Title");
        }

        return super.onBeforeSave();
    }

}
