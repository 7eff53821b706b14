/*
 * Accepts a workflow instance for indexing only when its workflow container's name matches one of
 * the Customer 360 process containers from the shared WorkplaceConfiguration singleton. isValid
 * records the index name on the instance, so getIndexName returns null until isValid has run.
 */
package com.wellavan.workplace.impl.triggers;

import com.axemble.axvdocsearch.core.beans.Index;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;

import java.util.Collection;

/**
 * Indexeur des instances dont l'application fait partie des processus Customer 360 configurés.
 */
public class IndexCustomerTicketWorkflowInstanceTrigger extends BaseIndexTrigger<IWorkflowInstance> {

    private String indexName;

    @Override
    protected boolean isValid(Index index, IWorkflowInstance element) {
        // Stored before the filter runs, so the name is kept even when the instance is rejected;
        // each call overwrites it with the latest index's name.
        this.indexName = index.getName();

        String resouceDefinitionName = element.getWorkflow().getWorkflowContainer().getName();

        Collection<IWorkflowContainer> workflowContainers = WorkplaceConfiguration.getInstance().getCustomer360ProcessList();

        for (IWorkflowContainer workflowContainer : workflowContainers) {
            // Names are compared with case-sensitive equals.
            if (workflowContainer.getName().equals(resouceDefinitionName)) {
                return true;
            }
        }

        // Reached when no container name matches, including when the configured process list is
        // empty.
        return false;
    }

    @Override
    protected String getIndexName() {
        return this.indexName;
    }

}
