/*
 * Lists the workflow containers behind every application of type PROCESS. getObjects asks the
 * application module for those applications using the sysadmin context and passes them to
 * getWorkflowContainersFromApplications. That method resolves each application id as a protocol
 * URI and wraps the result with ApplicationEntityFactory to reach its workflow container.
 * fetchLine then turns each container into a row holding its name, label and localized catalog
 * path.
 */
package com.wellavan.workplace.impl.navigation.providers.view;

import com.axemble.vdoc.core.helpers.ProtocolURIHelper;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.providers.BaseViewProvider;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.core.providers.ICollectionViewProvider;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.wellavan.workplace.impl.entity.ProcessApplicationEntity;
import com.wellavan.workplace.impl.entity.factory.ApplicationEntityFactory;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;
import com.wellavan.workplace.sdk.modules.IApplicationModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.util.ArrayList;
import java.util.Collection;

public class ApplicationProcessViewProvider extends BaseViewProvider implements ICollectionViewProvider<IWorkflowContainer> {

	private static final Logger LOG = Logger.getLogger(ApplicationProcessViewProvider.class);

	
	/**
	 * Keys that fetchLine writes into each row; they have to match the column names the view
	 * defines.
	 */
	private static final String COLUMN_NAME = "name";
	private static final String COLUMN_LABEL = "label";
	private static final String COLUMN_PATH = "path";
	
	
	public ApplicationProcessViewProvider(INavigateContext context, CtlAbstractView view) {
		super(context, view);
	}
	
	
	@Override
	public Collection<IWorkflowContainer> getObjects() {		
		// Starts as an empty list so that a ModuleException, which is logged rather than rethrown,
		// yields an empty view instead of an error.
		Collection<IWorkflowContainer> workflowContainers = new ArrayList<>();
		
		// try-with-resources closes the application module when the block ends, whether the lookup
		// succeeds or throws.
		try(IApplicationModule iApplicationModule = WorkplaceModuleFactory.getApplicationModule()){
			Collection<IApplication> applicationList = iApplicationModule.findByType(getSiteModule().getSysadminContext(), ApplicationType.PROCESS);
			workflowContainers = getWorkflowContainersFromApplications(applicationList);
		} catch (ModuleException e) {
			LOG.error(e);
		}
		
		return workflowContainers;
	}


	/**
	 * Applications whose id resolves to null are skipped, so the result can be shorter than the
	 * input; for example, three applications with one unresolved id give two containers. A
	 * ModuleException from any lookup stops the loop and propagates to getObjects, which then
	 * returns an empty list.
	 */
	private Collection<IWorkflowContainer> getWorkflowContainersFromApplications(Collection<IApplication> applicationList)
			throws ModuleException {
		Collection<IWorkflowContainer> workflowContainers = new ArrayList<>();
		
		IWorkflowModule iWorkflowModule = Modules.getWorkflowModule();
		for(IApplication iApplication : applicationList) {
			IStorageResource resourceApplication = (IStorageResource) iWorkflowModule.getElementByProtocolURI(iApplication.getId());
			if(resourceApplication != null) {
				ProcessApplicationEntity entity = ApplicationEntityFactory.getInstance(resourceApplication);
				workflowContainers.add(entity.getWorkflowContainer());
			}
		}
		return workflowContainers;
	}


	@Override
	public ViewModelItem fetchLine(IWorkflowContainer workflowContainer) {
		// The row is keyed by the workflow container object itself.
		ViewModelItem viewModelItem = new ViewModelItem(workflowContainer);
		
		viewModelItem.setValue(COLUMN_NAME, workflowContainer.getName());
		viewModelItem.setValue(COLUMN_LABEL, workflowContainer.getLabel());
		// The catalog path is rendered in the provider's current language, so the same container
		// can show different path text for different users.
		viewModelItem.setValue(COLUMN_PATH, ProtocolURIHelper.getDisplayPath(workflowContainer.getCatalog(), this.getLanguage()));
		
		return viewModelItem;
	}

}
