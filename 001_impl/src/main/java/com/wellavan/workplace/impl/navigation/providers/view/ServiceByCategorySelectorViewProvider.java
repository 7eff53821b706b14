/*
 * Lists the applications of one category, or of all categories, as storage resources with a label
 * and an optional type column. init reads the category URI and a semicolon-separated list of
 * application types from the view's XML attributes. getObjects picks a query from those two
 * settings and resolves each application id to a storage element. fetchLine reloads each bean by
 * protocol URI to get its title and type.
 */
package com.wellavan.workplace.impl.navigation.providers.view;

import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.providers.BaseViewProvider;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.core.providers.ICollectionViewProvider;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.axemble.vdp.ui.framework.composites.xml.XMLView;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.beans.ICategory;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;
import com.wellavan.workplace.sdk.modules.IApplicationModule;
import com.wellavan.workplace.sdk.modules.ICategoryModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Element;

public class ServiceByCategorySelectorViewProvider extends BaseViewProvider implements ICollectionViewProvider<IStorageResource>  {
    private static final Logger LOG = Logger.getLogger(ServiceByCategorySelectorViewProvider.class);
    protected String categoryUri;
    private IApplicationModule applicationModule;
    /**
     * Stays empty when the applicationTypes attribute is blank, which getObjects treats as no type
     * restriction for the "all" category.
     */
    private final List<ApplicationType> applicationTypes = new ArrayList<>();

    public ServiceByCategorySelectorViewProvider(INavigateContext context, CtlAbstractView view) {
        super(context, view);
    }
    
    @Override
    public void init() {
        super.init();
        Element viewElement = ((XMLView) view).getElement();
        categoryUri = viewElement.getAttribute("category");
        applicationModule = WorkplaceModuleFactory.getApplicationModule();
        String applicationsTypesString = viewElement.getAttribute("applicationTypes");
        if (StringUtils.isNotBlank(applicationsTypesString)) {
            // Names must match ApplicationType constants exactly, with no trimming. "PROCESS"
            // gives one type, while " PROCESS" or an unknown name makes valueOf throw
            // IllegalArgumentException.
            List<String> applicationsTypesArray = Arrays.asList(applicationsTypesString.split(";"));
            for (String applicationType: applicationsTypesArray) {
                applicationTypes.add(ApplicationType.valueOf(applicationType));
            }
        }
    }

    @Override
    public ViewModelItem fetchLine(IStorageResource application) {
        ViewModelItem line = new ViewModelItem(application);
        IApplication applicationBean = applicationModule.findByProtocolURI(this.getLoggedOnContext(), application.getProtocolURI());
        line.setValue("label", applicationBean.getTitle());
        // With exactly one configured type every row would show the same type, so the column is
        // filled only for zero or several types. The type key is translated through the static
        // strings.
        if (applicationTypes.size() != 1) {
            line.setValue("type", this.getStaticString(applicationBean.getType().getTranslationKey()));
        }
        
        return line;
    }

    public Collection<IStorageResource> getObjects() {
        Collection<IStorageResource> applications = new ArrayList<>();
        
        Collection<IApplication> applicationsBeans;
        try (IApplicationModule applicationModule = WorkplaceModuleFactory.getApplicationModule()) {
            // The literal "all" skips the category lookup, and any other value is treated as a
            // category protocol URI.
            if ("all".equals(categoryUri)) {
                if (applicationTypes.isEmpty()) {
                    applicationsBeans = applicationModule.findAll(getLoggedOnContext());
                } else {
                    applicationsBeans = applicationModule.findByTypes(getLoggedOnContext(), applicationTypes);
                }
            } else {
                try (ICategoryModule categoryModule = WorkplaceModuleFactory.getCategoryModule()) {
                    ICategory category = categoryModule.findByProtocolURI(getLoggedOnContext(), categoryUri);
                    // The type list is passed here even when it is empty; what an empty list
                    // selects is left to the module.
                    applicationsBeans = applicationModule.findByCategoryAndTypes(getLoggedOnContext(), category, applicationTypes);
                }
            }
        }
        
        // Applications whose id cannot be resolved are logged and skipped. The modules are already
        // closed at this point, since only their result collection is used.
        for (IApplication application: applicationsBeans) {
            try {
                applications.add((IStorageResource)this.getWorkflowModule().getElementByProtocolURI(application.getId()));
            } catch (ModuleException moduleException) {
                LOG.error(moduleException);
            }
        }
        
        return applications;
    }
}
