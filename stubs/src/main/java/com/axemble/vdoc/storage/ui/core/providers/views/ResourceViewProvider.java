/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.storage.ui.core.providers.views;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.providers.BaseViewProvider;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.XMLViewModel;
import com.axemble.vdp.view.domain.View;
import com.axemble.vdp.views.query.Definition;

/**
 * A view of storage resources defined by a view object and its definition.
 */
public class ResourceViewProvider extends BaseViewProvider {

	private View viewObject;

	private Definition viewDefinition;

	private boolean exportable;

	public ResourceViewProvider(INavigateContext context, CtlAbstractView view) {
		super(context, view);
	}

	@Override
	public void init() {
		super.init();
		if (getModel() instanceof XMLViewModel) {
			initializeModel((XMLViewModel) getModel());
		}
	}

	/**
	 * Called by init once the model is built.
	 */
	protected void initializeModel(XMLViewModel model) {
		// nothing by default
	}

	public void setViewObject(View viewObject) {
		this.viewObject = viewObject;
	}

	public void setViewDefinition(Definition viewDefinition) {
		this.viewDefinition = viewDefinition;
	}

	public void setExportable(boolean exportable) {
		this.exportable = exportable;
	}
}
