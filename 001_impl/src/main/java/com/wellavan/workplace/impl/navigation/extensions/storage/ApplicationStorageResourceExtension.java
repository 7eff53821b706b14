/*
 * Storage resource extension for application records, built on the reference-generating base with
 * the application bean module. On load it swaps the type field for a fixed option list, locks a
 * type that is already set and computes a development-visibility flag. On change it adjusts which
 * target field is mandatory for each type and resets the view choices. Before save it rejects
 * reuse of a process container and turns a raw data store into a library.
 */
package com.wellavan.workplace.impl.navigation.extensions.storage;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.LibraryModuleException;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.exceptions.SDKPropertySaveException;
import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.IDynamicLocalizationsWrapper;
import com.axemble.vdoc.sdk.interfaces.IGroup;
import com.axemble.vdoc.sdk.interfaces.ILibrary;
import com.axemble.vdoc.sdk.interfaces.IProperty;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.webdrive.jdo.beans.JDODataStore;
import com.wellavan.workplace.impl.modules.ApplicationModule;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;
import com.wellavan.workplace.sdk.modules.IBeanModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.Validate;

public class ApplicationStorageResourceExtension extends AbstractWorkplaceStorageResourceExtension<IApplication> { // NOSONAR

	private static final Logger LOG = Logger.getLogger(ApplicationStorageResourceExtension.class);
	/**
	 * Maps each application type key to its one required target field; both link types share link,
	 * and any type missing from the map requires none.
	 */
	private static final Map<Long,String> MANDATORY_PROPERTIES = new HashMap<Long, String>();
	/**
	 * Members of this group, along with the sysadmin, get the development flag set to true.
	 */
	public static final String WORKPLACE_DEVELOPER_GROUP_URIL = "uril://vdoc/group/Internal/WP_ADMIN_MIDDLE_OFFICE_DEVELOPER";
	/**
	 * Name of the temporary field holding that flag.
	 */
	public static final String TMP_SHOW_DEVELOPMENT = "tmp_showDevelopment";
	
	static {
		MANDATORY_PROPERTIES.put(ApplicationType.PROCESS.getKey(), "workflowContainer");
		MANDATORY_PROPERTIES.put(ApplicationType.LINK.getKey(), "link");
		MANDATORY_PROPERTIES.put(ApplicationType.SSO_LINK.getKey(), "link");
		MANDATORY_PROPERTIES.put(ApplicationType.DOCUMENT.getKey(), "library");
	}

	@Override
	public boolean onAfterLoad() {
		
		IStorageResource storageResource = getStorageResource();
		// We force the type field to a static select box
		storageResource.setList("type", ApplicationType.toOptionList(Navigator.getNavigator().getExecutionContext().getLocale()));
		
		// A type already present at load can no longer be edited, so only new records choose their
		// type.
		if(storageResource.getValue("type") != null){
			getResourceController().setEditable("type", false);
		}
		
		setTemporaryFieldValueForDevelopmentFragment(storageResource);
		
		return super.onAfterLoad();
	}

	private void setTemporaryFieldValueForDevelopmentFragment(IStorageResource storageResource) {
		try {
			IDirectoryModule dm = getDirectoryModule();
			IUser loggedOnUser = dm.getLoggedOnUser();
			IGroup developerGroup = (IGroup) dm.getElementByProtocolURI(WORKPLACE_DEVELOPER_GROUP_URIL);
			// True for the sysadmin's login or for a member of the developer group; if a directory
			// call throws, the error is logged and the field is left unset.
			boolean showDevelopmentGroup = dm.getSysadmin().getLogin().equals(loggedOnUser.getLogin()) || getDirectoryModule().isMemberOf(loggedOnUser, developerGroup, true);
			storageResource.setValue(TMP_SHOW_DEVELOPMENT, showDevelopmentGroup);
		} catch (ModuleException e) {
			LOG.error(e);
		}
	}
	
	@Override
	public boolean onBeforeSave() {
		// Stored type values are Long keys, so they are compared with the enum's key through
		// equals.
		if (ApplicationType.PROCESS.getKey().equals(getStorageResource().getValue("type")) ) {
			checkUnicityOfWorkflowContainerUsage();
		}
		
		if (ApplicationType.DOCUMENT.getKey().equals(getStorageResource().getValue("type")) ) {
			Object libraryObject = getStorageResource().getValue("library");
			// The selected value can arrive as a JDODataStore and is replaced by the ILibrary with
			// the same id. If that lookup throws, null is stored instead, and the module is
			// released in every case.
			if ( libraryObject instanceof  JDODataStore) {
				// Replace the JDODataStore value by the matching library
				
				ILibraryModule libraryModule = Modules.getLibraryModule();
				ILibrary library = null;
				try {
					library = libraryModule.getLibrary( ((JDODataStore)libraryObject).getId() );
				} catch (LibraryModuleException e) {
					LOG.error(e);
				} finally {
					Modules.releaseModule(libraryModule);
				}
				
				getStorageResource().setValue("library", library);
			}
			
		}
		// The base reference handling runs only after the container check, so a container clash
		// stops the save before any reference is generated.
		return super.onBeforeSave();
	}

	@Override
	protected String getResourceTitle() {
		// An empty string is returned when no localized title is stored, which the base treats as
		// blank and answers with a mandatory-value message.
		String title = "";
		
		String language = getWorkflowModule().getLoggedOnUserContext().getLanguage();
		IDynamicLocalizationsWrapper titleWrapper = (IDynamicLocalizationsWrapper) getStorageResource().getValue("ApplicationTitle");
		if (titleWrapper != null) {
			title = titleWrapper.getLabel(language);
		}
		
		return title;
	}

	@Override
	protected String getTitlePropertyName() {
		return "ApplicationTitle";
	}

	@Override
	protected IBeanModule<IApplication> newBeanModule() {
		return WorkplaceModuleFactory.getApplicationModule();
	}
	
	@Override
	public void onPropertyChanged(IProperty property) {
		
		super.onPropertyChanged(property);
		
		// Example: for the PROCESS key only workflowContainer becomes mandatory; for LINK or
		// SSO_LINK only link; for DOCUMENT only library. A null or unmapped key makes all three
		// optional.
		if("type".equals(property.getName())){
			String propertyName = property.getName();
			Long applicationTypeKey = (Long) getStorageResource().getValue(propertyName);
			
			getResourceController().setMandatory("workflowContainer", this.isMandatory("workflowContainer", applicationTypeKey));
			getResourceController().setMandatory("link", this.isMandatory("link", applicationTypeKey));
			getResourceController().setMandatory("library", this.isMandatory("library", applicationTypeKey));
		}
		
		if("workflowContainer".equals(property.getName())){
			IWorkflowContainer workflowContainer = (IWorkflowContainer) getStorageResource().getValue("workflowContainer");
			if(workflowContainer != null) {
				// The cast relies on newBeanModule returning an ApplicationModule. Picking a
				// container preselects its default main views; in every case the earlier process
				// view is cleared and a main view becomes required, even when the container was
				// cleared.
				getStorageResource().setValue("mainProcessViewToDisplay", ((ApplicationModule)beanModule).getDefaultMainViews(workflowContainer));
			}
			getStorageResource().setValue("processViewToDisplay", null);
			getResourceController().setMandatory("mainProcessViewToDisplay", true);
		}
	}
			
	/**
	 * True only when the given field is the one mapped to the type key; Validate rejects a null
	 * field name.
	 */
	private boolean isMandatory(String propertyName, Long applicationTypeKey) {
		Validate.notNull(propertyName);
		String mandatoryProperty = MANDATORY_PROPERTIES.get(applicationTypeKey);
		return propertyName.equals(mandatoryProperty);
	}
	
	/**
	 * Rejects the save when another stored application already points at the same workflow
	 * container; when no container is set, nothing is checked.
	 */
	private void checkUnicityOfWorkflowContainerUsage() {
		IWorkflowContainer workflowContainer = (IWorkflowContainer) getStorageResource().getValue("workflowContainer");
		if( workflowContainer == null){
			return;
		}
		
		IWorkflowModule workflowModule = Modules.getWorkflowModule();
		try {
			IViewController viewController = workflowModule.getViewController(workflowModule.getSysadminContext() , IStorageResource.class);
			viewController.addEqualsConstraint("workflowContainer", workflowContainer);
			// Two results suffice, since at most one of them can be this record itself.
			viewController.setCount(2);
			for (IResource resource : viewController.evaluate(getStorageResource().getDefinition())){
				if(!resource.getId().equals( getStorageResource().getId())) {
					throw new SDKPropertySaveException("LG_ANOTHER_APPLICATION_ALREADY_EXISTS_WITH_THIS_WORKFLOW_CONTAINER", "workflowContainer");
				}
			}
		} catch (WorkflowModuleException e) {
			LOG.error(e);
		} finally {
			Modules.releaseModule(workflowModule);
		}
	}
}
