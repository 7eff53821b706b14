/*
 * Blocks saving a resource when the subclass's bean module finds another one with the same
 * reference, and otherwise defers to the base extension.
 */
package com.wellavan.workplace.sdk.extensions;

import com.axemble.vdoc.sdk.exceptions.SDKPropertySaveException;
import com.axemble.vdoc.sdk.workflow.extensions.BaseResourceDefinitionExtension;
import com.wellavan.workplace.sdk.modules.IBeanModule;

public abstract class AbstractUniqReferenceResourceDefinitionExtension extends BaseResourceDefinitionExtension {

    @Override
    public boolean onBeforeSave() {

        // Try-with-resources closes the module even when the uniqueness exception is thrown.
        try ( IBeanModule beanModule = getBeanModule()) {
            if (!beanModule.checkUnicity(getResource())) {
                throw new SDKPropertySaveException("LG_ANOTHER_OBJECT_ALREADY_EXISTS_WITH_THIS_REFERENCE", "sys_Reference");
            }
        }

        return super.onBeforeSave();
    }

    /**
     * Called on each save, and the module it returns is closed after the check.
     */
    protected abstract IBeanModule getBeanModule();

}
