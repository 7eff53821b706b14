/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.providers;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.IViewModel;
import com.axemble.vdp.ui.framework.composites.base.models.views.XMLViewModel;
import com.axemble.vdp.ui.framework.foundation.AbstractProvider;
import com.axemble.vdp.ui.framework.widgets.CtlListView;

/**
 * Drives a view: {@link #init()} gives the view its model (columns from the view's XML).
 */
public abstract class BaseViewProvider extends AbstractProvider {

	/**
	 * Becomes the view's provider; init gives a view without a model an XMLViewModel; getters give
	 * null when no view.
	 */
	protected CtlAbstractView view;

	private boolean selectable = true;

	public BaseViewProvider(INavigateContext context, CtlAbstractView view) {
		super(context);
		this.view = view;
		if (view != null) {
			view.setProvider(this);
		}
	}

	@Override
	public void init() {
		super.init();
		if (view != null && view.getModel() == null) {
			view.setModel(new XMLViewModel(view));
		}
	}

	public CtlAbstractView getView() {
		return view;
	}

	public IViewModel getModel() {
		return view == null ? null : view.getModel();
	}

	public CtlListView getListView() {
		return view == null ? null : view.getListView();
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}
}
