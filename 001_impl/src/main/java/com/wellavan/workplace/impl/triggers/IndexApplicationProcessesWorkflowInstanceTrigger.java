package com.wellavan.workplace.impl.triggers;

import com.axemble.axvdocsearch.core.beans.Index;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.impl.entity.ProcessApplicationEntity;
import com.wellavan.workplace.impl.entity.factory.ApplicationEntityFactory;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;
import com.wellavan.workplace.sdk.modules.IApplicationModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.util.Collection;

/**
 * Extension of {@link BaseIndexTrigger} which will be notified after save and delete the workflow instance, it will check if
 * the workflow container have configured an application as process and if yes then it will refresh the index for load
 * the workflow instance associated.
 * 
 * @see BaseIndexTrigger
 */
public class IndexApplicationProcessesWorkflowInstanceTrigger extends BaseIndexTrigger<IWorkflowInstance> {

    private static final Logger LOG = Logger.getLogger(IndexApplicationProcessesWorkflowInstanceTrigger.class);

    private String indexName;

    /**
     * Extract the workflow container from the workflow instance, and if that workflow container is found on configured
     * application workflow container, it will be valid to index.
     * 
     * @see BaseIndexTrigger#isValid(Index, IElement)
     */
    @Override
    protected boolean isValid(Index index, IWorkflowInstance element) {
        // Saved here because the base trigger reads getIndexName after isValid returns true.
        this.indexName = index.getName();
        // The instance is matched by its workflow container's name, compared with each process
        // application's container name.
        String resouceDefinitionName = element.getWorkflow().getWorkflowContainer().getName();
        // try-with-resources closes the module once the scan ends, including on an early return.
        try (IApplicationModule applicationModule = WorkplaceModuleFactory.getApplicationModule()) {
            IWorkflowModule workflowModule = applicationModule.getWorkflowModule();
            // Every process application is loaded in the sysadmin context on each save or delete.
            // The cost grows with the number of applications.
            Collection<IApplication> applications = applicationModule.findByType(workflowModule.getSysadminContext(), ApplicationType.PROCESS);
            for (IApplication application : applications) {
                // The application id is used as a protocol URI. The cast requires it to resolve to
                // a storage resource.
                IStorageResource applicationResource = (IStorageResource) workflowModule.getElementByProtocolURI(application.getId());
                ProcessApplicationEntity applicationEntity = ApplicationEntityFactory.getInstance(applicationResource);
                IWorkflowContainer workflowContainer = applicationEntity.getWorkflowContainer();
                // Applications without a container are skipped. The first matching application
                // ends the scan.
                if (workflowContainer != null && resouceDefinitionName.equals(workflowContainer.getName())) {
                    return true;
                }
            }
        } catch (ModuleException e) {
            // A module failure is logged and counts as not valid, so the instance is neither
            // indexed nor removed.
            LOG.error(e);
        }
        return false;
    }

    /**
     * 
     * @see BaseIndexTrigger#getIndexName()
     */
    @Override
    protected String getIndexName() {
        return indexName;
    }

}
