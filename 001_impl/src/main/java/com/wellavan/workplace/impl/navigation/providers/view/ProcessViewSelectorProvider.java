/*
 * Lists the views of the workflow container chosen on the current document. getObjects reads the
 * container from the document's workflowContainer field, stores it in the inherited parent field
 * and asks the view service for that container's views. When the document, the field or its value
 * is missing, it returns an empty list.
 */
package com.wellavan.workplace.impl.navigation.providers.view;

import com.axemble.vdoc.core.domain.QueryResult;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.VDPServices;
import com.axemble.vdp.ui.core.document.CoreDocument;
import com.axemble.vdp.ui.core.document.CoreField;
import com.axemble.vdp.ui.core.providers.ICollectionViewProvider;
import com.axemble.vdp.ui.core.providers.selectors.ViewSelectorProvider;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.view.domain.WorkflowContainerView;
import com.axemble.vdp.workflow.domain.WorkflowContainer;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Compute the list of available view for current process
 *
 */
public class ProcessViewSelectorProvider extends ViewSelectorProvider implements ICollectionViewProvider<Object> {
    /**
     * Instantiates a new process view selector provider.
     *
     * @param context the context
     * @param view the view
     */
    public ProcessViewSelectorProvider(INavigateContext context, CtlAbstractView view) {
        super(context, view);
    }
    
    public Collection<Object> getObjects() {
        Collection<Object> results = new ArrayList<Object>();
        // This is assigned on every call, so parent follows the container of the latest document,
        // or becomes null when none is selected.
        parent = getSelectedWorkflowContainer(); 
        if (parent != null) {
            // The query runs in the root navigator's context rather than in this provider's
            // context.
            QueryResult<WorkflowContainerView> views = VDPServices.getViewService().getWorkflowContainerViews(getRootNavigator().getContext(), (WorkflowContainer)parent);
            results.addAll(views);
        }
        return results;
    }
    
    /**
     * Get the current selected workflowContainer
     */
    private WorkflowContainer getSelectedWorkflowContainer() {
        WorkflowContainer selectedWorkflowContainer = null;
        // The document comes from the CURRENT_DOCUMENT navigation parameter, and any missing step
        // leaves the result null.
        CoreDocument document = (CoreDocument)context.getParameterMap().get("CURRENT_DOCUMENT");
        if (document != null) {
            CoreField field = (CoreField)document.getFieldByName("workflowContainer");
            if (field != null) {
                selectedWorkflowContainer = (WorkflowContainer)field.getValue();
            }
        }
        return selectedWorkflowContainer;
    }
}
