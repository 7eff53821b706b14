/*
 * Application entity for a process that keeps a workflow container and two view collections, main
 * views and other views to display, as fields of its storage resource. Each getter casts the
 * stored value back to its type, and each setter writes straight to the resource.
 */
package com.wellavan.workplace.impl.entity;

import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IView;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.wellavan.workplace.sdk.beans.IProcessApplication;

import java.util.Collection;

public class ProcessApplicationEntity extends ApplicationEntity implements IProcessApplication {

    /**
     * Field names in the storage resource behind each property; the getters and setters share
     * them, so renaming one changes which stored field both read and write.
     */
    public static final String WORKFLOW_CONTAINER = "workflowContainer";
    public static final String MAIN_VIEWS = "mainProcessViewToDisplay";
    public static final String VIEWS = "processViewToDisplay";

    public ProcessApplicationEntity(IStorageResource storageResource) {
        super(storageResource);
    }

    public IWorkflowContainer getWorkflowContainer() {
        return (IWorkflowContainer) getResource().getValue(WORKFLOW_CONTAINER);
    }

    public void setWorkflowContainer(IWorkflowContainer workflowContainer) {
        getResource().setValue(WORKFLOW_CONTAINER, workflowContainer);

    }

    public Collection<IView> getViews() {
        // The cast is unchecked, so wrong element types only fail when the elements are used.
        return (Collection<IView>) getResource().getValue(VIEWS);
    }

    public void setViews(Collection<IView> views) {
        getResource().setValue(VIEWS, views);
    }

    public Collection<IView> getMainViews() {
        return (Collection<IView>) getResource().getValue(MAIN_VIEWS);
    }

    public void setMainViews(Collection<IView> views) {
        getResource().setValue(MAIN_VIEWS, views);
    }
}
