/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.core.providers.selectors;

import com.axemble.vdoc.sdk.interfaces.IView;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.providers.BaseViewProvider;
import com.axemble.vdp.VDPServices;
import com.axemble.vdp.ui.core.providers.ICollectionViewProvider;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.axemble.vdp.workflow.domain.WorkflowContainer;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Lists the views of a parent element to choose from. Each line shows the view's name and label.
 */
public class ViewSelectorProvider extends BaseViewProvider implements ICollectionViewProvider<Object> {

	/**
	 * The element whose views are listed.
	 */
	protected Object parent;

	public ViewSelectorProvider(INavigateContext context, CtlAbstractView view) {
		super(context, view);
	}

	/**
	 * The views of the parent when it is a workflow container, else none.
	 */
	public Collection<Object> getObjects() {
		Collection<Object> views = new ArrayList<>();
		if (parent instanceof WorkflowContainer) {
			views.addAll(VDPServices.getViewService().getWorkflowContainerViews(getContext(), (WorkflowContainer) parent));
		}
		return views;
	}

	public ViewModelItem fetchLine(Object object) {
		ViewModelItem item = new ViewModelItem(object);
		if (object instanceof IView) {
			item.setValue("name", ((IView) object).getName());
			item.setValue("label", ((IView) object).getLabel());
		}
		return item;
	}
}
