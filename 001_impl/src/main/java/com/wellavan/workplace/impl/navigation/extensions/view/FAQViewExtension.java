/*
 * Adjusts an FAQ list view. Each row's "Language" code is shown as the static string found under
 * "common.language." plus the code, so "fr" looks up "common.language.fr". The Language column
 * cannot be sorted or filtered.
 */
package com.wellavan.workplace.impl.navigation.extensions.view;

import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdoc.sdk.view.extensions.BaseViewExtension;
import com.axemble.vdoc.sdk.view.extensions.ViewItem;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelColumn;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FAQViewExtension extends BaseViewExtension {
   
   private static final Logger LOG = Logger.getLogger(FAQViewExtension.class);

   public void onPrepareItem(final ViewItem item) {
      try {
         final ViewModelItem viewModelItem = item.getViewModelItem();
         final IResource resource = item.getResource();

         final String language = (String) resource.getValue("Language");
         // A null or blank language leaves the cell as prepared. A WorkflowModuleException from
         // the lookup is logged and also leaves the cell unchanged.
         if (StringUtils.isNotBlank(language)) {
            viewModelItem.setValue("Language", getWorkflowModule().getStaticString("common.language." + language));
         }
         
      } catch (final WorkflowModuleException e) {
         LOG.error(e);
      }
   }

   @Override
   public void onPrepareColumns(final List viewModelColumns) {
      super.onPrepareColumns(viewModelColumns);
      for (ViewModelColumn viewModelColumn : (List<ViewModelColumn>) viewModelColumns) {
         if ("Language".equals(viewModelColumn.getName())) {
            // Sorting and filtering are forced off only for the Language column. Other columns
            // keep what the base preparation set.
            viewModelColumn.forceSortable(false);
            viewModelColumn.forceFilterable(false);
         }
      }
   }

}
