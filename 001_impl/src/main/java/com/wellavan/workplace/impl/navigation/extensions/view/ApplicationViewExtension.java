/*
 * Customizes an application list view. Pages hold 50 rows. When the navigator's container type is
 * 2, each row gets an icon tag, a translated type label, centered checkboxes for "highlighted" and
 * "enabled" that write changes back through a listener, and a title hyperlink to the document edit
 * page. In that container type, the columns also get a leading icon column. In every container
 * type, the two boolean columns get yes/no filters, and the type and category title columns get
 * option-list filters. Both prepare methods check the same container type, so the icon column and
 * its cells appear together.
 */
package com.wellavan.workplace.impl.navigation.extensions.view;

import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.IDynamicLocalizationsWrapper;
import com.axemble.vdoc.sdk.interfaces.IOptionList;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdoc.sdk.view.extensions.BaseViewExtension;
import com.axemble.vdoc.sdk.view.extensions.ViewItem;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelColumn;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.widgets.CtlCheckBox;
import com.axemble.vdp.ui.framework.widgets.CtlDiv;
import com.axemble.vdp.ui.framework.widgets.CtlHtmlTag;
import com.axemble.vdp.ui.framework.widgets.CtlHyperLink;
import com.axemble.vdp.ui.framework.widgets.CtlText;
import com.axemble.vdp.ui.framework.widgets.list.Option;
import com.wellavan.workplace.impl.navigation.extensions.view.listener.ChangeBooleanValueApplicationListener;
import com.wellavan.workplace.sdk.beans.ICategory;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;
import com.wellavan.workplace.sdk.modules.ICategoryModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ApplicationViewExtension extends BaseViewExtension {
   
   /**
    * Holds the generated icon tag in both the view model item and the extra column; no resource
    * property backs it.
    */
   public static final String TMP_ICON = "tmp_Icon";
   
   private static final Logger LOG = Logger.getLogger(ApplicationViewExtension.class);
   
   private static final int ROW_PER_PAGE = 50;

   @Override
   public void init() {
      getView().setRowsPerPage(ROW_PER_PAGE);
      super.init();
   }

   public void onPrepareItem(final ViewItem item) {
      /*
       * Enhance view item only for container type 2
       */
      if (Navigator.getNavigator().getContainerType() == 2) {
         // A WorkflowModuleException raised while building the cells is logged. Cells set before
         // the failure keep their new values, and later cells are left as the base view prepared
         // them.
         try {
            final ViewModelItem viewModelItem = item.getViewModelItem();
            final IResource app = item.getResource();
            
            /* Icon tmp field */
            final CtlHtmlTag icon = new CtlHtmlTag("i"); //$NON-NLS-1$
            // The class list joins a fixed size class, "color-" plus the tileColor value, and the
            // icon value. For example, tileColor "blue" and icon "fa-cog" give "icon_32 color-blue
            // fa-cog". A null value would appear as the text "null".
            icon.addAttribute("class", "icon_32 color-" + app.getValue("tileColor") + " " + app.getValue("icon")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
            viewModelItem.setValue(TMP_ICON, icon);
            
            /* Type field */
            viewModelItem.setValue("type", getWorkflowModule().getStaticString(
                  ApplicationType.valueOf(((Long) app.getValue("type")).longValue()).getTranslationKey())); //$NON-NLS-1$
            
            /* Checkbox fields */
            addCheckbox(viewModelItem, app, "highlighted");
            // Each checkbox replaces the plain boolean cell with a div that edits the same
            // property in place.
            addCheckbox(viewModelItem, app, "enabled");

            /* Link fields */
            final String url = Navigator.getNavigator().getExecutionContext().getRequest().getBaseUrl() + "/easysite/" +
                  getSiteModule().getExecutionContext().getSite().getName() + "/plugin:sys.storage/edit-document/" +
                  item.getResource().getId();
            // The link text is the ApplicationTitle label in the logged-on user's language. The
            // target is the URL assembled above; for example, base B, site S and resource id 42
            // give B/easysite/S/plugin:sys.storage/edit-document/42.
            final CtlHyperLink hyperLink = new CtlHyperLink("ApplicationTitle", new CtlText(((IDynamicLocalizationsWrapper) app.getValue("ApplicationTitle")).getLabel(getWorkflowModule().getLoggedOnUser().getLanguage())), url);
            viewModelItem.setValue("ApplicationTitle", hyperLink);
         } catch (final WorkflowModuleException e) {
            LOG.error(e);
         }
      }
   }
   
   /**
    * The property is "highlighted" or "enabled". The cell value becomes a centered div, and the
    * listener writes changes back to that property.
    */
   private void addCheckbox(final ViewModelItem viewModelItem, final IResource app, final String propertyName) {
      final CtlDiv div = new CtlDiv();
      div.addAttribute("style", "width:100%;text-align:center");
      // The checkbox starts with the property's stored value, cast to Boolean.
      final CtlCheckBox checkBox = new CtlCheckBox((Boolean) app.getValue(propertyName));
      checkBox.addChangeListener(new ChangeBooleanValueApplicationListener(app, propertyName));
      checkBox.setThrowEvents(true);
      div.addContent(checkBox);
      viewModelItem.setValue(propertyName, div);
   }

   /**
    * Lets the base preparation run first. For container type 2, it then inserts the icon column at
    * index 0, which shifts every later column by one.
    */
   @Override
   public void onPrepareColumns(final List viewModelColumns) {
      super.onPrepareColumns(viewModelColumns);
      
      /* Enhance the columns only for container type 2 */
      if (Navigator.getNavigator().getContainerType() == 2) {
         final ViewModelColumn viewModelColumn = new ViewModelColumn(TMP_ICON, "", -1);
         viewModelColumns.add(0, viewModelColumn);
      }
      
      /* Filter values */
      final List<Option> yesNoFilterValues = new ArrayList<>();
      // The shared yes/no options map 0 to the LG_NO label and 1 to LG_YES. They serve only the
      // highlighted and enabled columns.
      yesNoFilterValues.add(new Option(Integer.valueOf(0), getWorkflowModule().getStaticString("LG_NO"))); //$NON-NLS-1$
      yesNoFilterValues.add(new Option(Integer.valueOf(1), getWorkflowModule().getStaticString("LG_YES")));
      
      for (ViewModelColumn viewModelColumn : (List<ViewModelColumn>) viewModelColumns) {
         if (!"highlighted".equals(viewModelColumn.getName()) && !"enabled".equals(viewModelColumn.getName())) {
            if ("type".equals(viewModelColumn.getName())) {
               // Type options use the request locale, while category options use the logged-on
               // user's language. Columns other than these four keep the filters the base
               // preparation set.
               viewModelColumn.setFilterValues(ApplicationType.toOptionList(Navigator.getNavigator().getExecutionContext().getLocale()));
            } else if ("categories.CategoryTitle".equals(viewModelColumn.getName())) {
               viewModelColumn.setFilterValues(getCategoriesFilterValues());
            }
         } else {
            viewModelColumn.setFilterValues(yesNoFilterValues);
         }
      }
   }

   /**
    * Builds one option per category, read with the sysadmin context. Each option's value is the
    * category's localized title wrapper, and its label is that title in the logged-on user's
    * language. The category module is closed by try-with-resources once the list is built.
    */
   private Collection<IOptionList.IOption> getCategoriesFilterValues() {
      final Collection<IOptionList.IOption> categoriesOptions = new ArrayList<>();
      /* 1. Get all categories */
      try (ICategoryModule categoryModule = WorkplaceModuleFactory.getCategoryModule()) {
         Collection<ICategory> categories = categoryModule.getCategories(getWorkflowModule().getSysadminContext());
         /* 2. Iterate over categories and create Option instances */
         for (ICategory category : categories) {
            final String label = category.getTitle().getLabel(getWorkflowModule().getLoggedOnUser().getLanguage());
            categoriesOptions.add(getWorkflowModule().createListOption(category.getTitle(), label));
         }
      }
      return categoriesOptions;
   }
   
}
