/*
 * Reacts to document property changes. When the document's provider is a
 * WorkplaceProcessDocumentProvider and the root navigator belongs to the EasySite container
 * family, the provider is moved to its top container. With any other provider it logs an error and
 * falls back to the base behaviour.
 */
package com.wellavan.workplace.impl.navigation.extensions.document;

import com.axemble.vdoc.sdk.document.extensions.BaseDocumentExtension;
import com.axemble.vdoc.sdk.interfaces.IProperty;
import com.axemble.vdp.ui.framework.Constants;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.wellavan.workplace.impl.navigation.providers.document.WorkplaceProcessDocumentProvider;

public class WorkplaceDocumentExtension extends BaseDocumentExtension {

    @Override
    public void onAfterPropertyChanged(IProperty property) {
        
        if(!(getDocument().getProvider() instanceof WorkplaceProcessDocumentProvider)) {
            LOGGER.error("WorkplaceProcessDocumentProvider is not the default document provider");
            super.onAfterPropertyChanged(property);
            return;
        }

        // With the expected provider but outside EasySite, nothing happens.
        if (Navigator.getNavigator().getRootNavigator().getContainerFamily() == Constants.ContainerFamily.EASYSITE) {
            // In EasySite, move the provider to its top container
            ((WorkplaceProcessDocumentProvider)getDocument().getProvider()).moveToTopContainer();
        }
       
    }

}
