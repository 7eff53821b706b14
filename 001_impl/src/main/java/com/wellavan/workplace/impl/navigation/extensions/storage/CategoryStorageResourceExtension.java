/*
 * Gives the shared workplace storage extension the title and bean module for category resources.
 * The title comes from the localized "CategoryTitle" value, read in the logged-on user's language.
 */
package com.wellavan.workplace.impl.navigation.extensions.storage;

import com.axemble.vdp.localization.domain.DynamicLocalizationsWrapper;
import com.wellavan.workplace.sdk.beans.ICategory;
import com.wellavan.workplace.sdk.modules.IBeanModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

public class CategoryStorageResourceExtension extends AbstractWorkplaceStorageResourceExtension<ICategory> {

   @Override
   protected String getResourceTitle() {
      // Stays empty when the resource has no CategoryTitle value, so this path never returns null
      // for a missing wrapper.
      String title = "";
      final String language = getWorkflowModule().getLoggedOnUserContext().getLanguage();
      DynamicLocalizationsWrapper titleWrapper = (DynamicLocalizationsWrapper) getStorageResource()
            .getValue("CategoryTitle");
      if (titleWrapper != null) {
         title = titleWrapper.getLabel(language);
      }
      return title;
   }

   @Override
   protected String getTitlePropertyName() {
      return "CategoryTitle";
   }

   @Override
   protected IBeanModule<ICategory> newBeanModule() {
      return WorkplaceModuleFactory.getCategoryModule();
   }

}
