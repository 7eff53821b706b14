/*
 * For every application of type PROCESS, stores the default main views of its linked workflow
 * container into the application's storage resource. Applications are listed through the
 * application module, and each is reloaded as an IStorageResource by its id. The container is then
 * read from that resource's "workflowContainer" field. The views come from
 * ApplicationModule.getDefaultMainViews, so they follow the order of
 * ApplicationModule.SYSTEM_VIEWS, and each write is saved with the same sysadmin context used for
 * the query.
 */
package com.wellavan.workplace.impl.migration.v020400;

import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IView;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.axemble.vdoc.sdk.packaging.extensions.BaseTaskExtension;
import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.impl.modules.ApplicationModule;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;
import com.wellavan.workplace.sdk.modules.IApplicationModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.util.Collection;
import java.util.Map;

public class UpdateServiceResourceTaskExtension extends BaseTaskExtension {
    private static final Logger LOGGER = Logger.getLogger(UpdateServiceResourceTaskExtension.class);

    /**
     * System name of the resource field that receives the computed view set.
     */
    private static final String FIELD_SYSNAME_MAIN_PROCESS_VIEW = "mainProcessViewToDisplay";

    protected void execute(Map<String, String> map) throws Exception {
        // retrieve sysadmin context
        IContext context = getWorkflowModule().getSysadminContext();

        // retrieve every application of type "Process"
        IApplicationModule applicationModule = WorkplaceModuleFactory.getApplicationModule();
        Collection<IApplication> processApplications
                = applicationModule.findByType(context, ApplicationType.PROCESS);

        for (IApplication application : processApplications) {
            // retrieve IStorageResource
            IStorageResource applicationResource = (IStorageResource) getWorkflowModule()
                    .getElementByProtocolURI(application.getId());
            // retrieve processus linked to the application
            IWorkflowContainer workflowContainer =
                    (IWorkflowContainer) applicationResource.getValue("workflowContainer");
            // A missing container is logged, and only that application is skipped; the loop goes
            // on with the rest.
            if (workflowContainer == null) {
                // skip if no processus is linked to the application
                LOGGER.error("Unable to intialize main views for process application " +
                        "\"" + application.getTitle() + "\" because linked processus is missing");
                continue;
            }

            // compute the default main views of the linked processus
            Collection<IView> mainViews = ((ApplicationModule) applicationModule)
                    .getDefaultMainViews(workflowContainer);

            // The cast above requires getApplicationModule to return an ApplicationModule,
            // otherwise a ClassCastException ends the task.
            applicationResource.setValue(FIELD_SYSNAME_MAIN_PROCESS_VIEW, mainViews);
            // Each application is saved on its own, so a failure later in the loop leaves the
            // earlier applications already updated.
            applicationResource.save(context);
        }
    }

}
