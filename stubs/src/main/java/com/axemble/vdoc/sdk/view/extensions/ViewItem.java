/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.view.extensions;

import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;

/**
 * A line of a view being prepared: the resource shown and its line.
 */
public class ViewItem {

	private final ViewModelItem viewModelItem;

	private final IResource resource;

	public ViewItem(ViewModelItem viewModelItem, IResource resource) {
		this.viewModelItem = viewModelItem;
		this.resource = resource;
	}

	public ViewModelItem getViewModelItem() {
		return viewModelItem;
	}

	public IResource getResource() throws WorkflowModuleException {
		return resource;
	}
}
