/*
 * Lists process-type applications as storage resources with their localized title. init keeps an
 * application module for fetchLine, while getObjects opens its own module on each call. getObjects
 * finds every PROCESS application with the sysadmin context and resolves each application id to a
 * storage element. fetchLine then looks the bean up again by protocol URI in the logged-on user's
 * context, so init must run first or the module field is still null.
 */
package com.wellavan.workplace.impl.navigation.providers.view;

import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.providers.BaseViewProvider;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.core.providers.ICollectionViewProvider;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;
import com.wellavan.workplace.sdk.modules.IApplicationModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.util.ArrayList;
import java.util.Collection;

public class ProcessServiceViewProvider extends BaseViewProvider implements ICollectionViewProvider<IStorageResource>  {
	private static final Logger LOG = Logger.getLogger(ProcessServiceViewProvider.class);
	private static final String COLUMN_LABEL = "label";
	private IApplicationModule applicationModule;
    
    public ProcessServiceViewProvider(INavigateContext context, CtlAbstractView view) {
        super(context, view);
    }
    
    @Override
    public void init() {
        super.init();
        applicationModule = WorkplaceModuleFactory.getApplicationModule();
	}

    public Collection<IStorageResource> getObjects() {
    	Collection<IStorageResource> applications = new ArrayList<>();
    	
    	try (IApplicationModule moduleInUse = WorkplaceModuleFactory.getApplicationModule()) {
    		// The search uses the sysadmin context, whereas the labels later use the logged-on
    		// user's context and language.
    		Collection<IApplication> applicationBeans = moduleInUse.findByType(getSiteModule().getSysadminContext(), ApplicationType.PROCESS);
    		for (IApplication applicationBean: applicationBeans) {
    			try {
					applications.add((IStorageResource)this.getWorkflowModule().getElementByProtocolURI(applicationBean.getId()));
    			} catch (ModuleException moduleException) {
    				LOG.error(moduleException);
    			}
    		}
            
        }
        
        return applications;
    }

    @Override
    public ViewModelItem fetchLine(IStorageResource application) {
    	IContext context = getLoggedOnContext();
        // Each listed resource is expected to map back to an application bean, since its title is
        // read below without a check.
        IApplication applicationBean = applicationModule.findByProtocolURI(context, application.getProtocolURI());
        ViewModelItem viewModelItem = new ViewModelItem(application);
        viewModelItem.setValue(COLUMN_LABEL, applicationBean.getTitle().getLabel(context.getLanguage()));
        
        return viewModelItem;
    }
}
