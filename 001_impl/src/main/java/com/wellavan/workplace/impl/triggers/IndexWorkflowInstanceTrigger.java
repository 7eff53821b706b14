/*
 * Supplies the workflow's name so the resource-definition base trigger can filter workflow
 * instances by process.
 */
package com.wellavan.workplace.impl.triggers;

import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;

/**
 * Indexeur des workflow par processus.
 */
public class IndexWorkflowInstanceTrigger extends BaseIndexResourceDefinitionTrigger<IWorkflowInstance> {

    @Override
    protected String getResourceDefinitionName(IWorkflowInstance element) {
        return element.getWorkflow().getName();
    }

}
