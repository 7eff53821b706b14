/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.view.extensions;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelColumn;
import com.axemble.vdp.views.query.Definition;

import java.util.List;

/**
 * Code run while a view is prepared: its definition, its columns and each line. The platform sets
 * the view and calls init first. Each hook does nothing by default.
 */
public abstract class BaseViewExtension {

	private CtlAbstractView view;

	public CtlAbstractView getView() {
		return view;
	}

	public void setView(CtlAbstractView view) {
		this.view = view;
	}

	public void init() {
		// nothing by default
	}

	/**
	 * Called before the query runs; false stops it.
	 */
	public boolean onPrepareView(Definition viewDefinition) {
		return true;
	}

	public void onPrepareColumns(List<ViewModelColumn> viewModelColumns) {
		// nothing by default
	}

	public void onPrepareItem(ViewItem item) {
		// nothing by default
	}

	public IWorkflowModule getWorkflowModule() {
		return Modules.getWorkflowModule();
	}

	public ISiteModule getSiteModule() {
		return Modules.getSiteModule();
	}
}
