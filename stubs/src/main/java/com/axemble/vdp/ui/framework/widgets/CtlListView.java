/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.AbstractCollectionViewModel;
import com.axemble.vdp.ui.framework.composites.base.models.views.IViewModel;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelColumn;
import com.axemble.vdp.ui.framework.foundation.Widget;

import java.util.List;

/**
 * The list of lines of a view. It is sorted on the column chosen by the user, else on the default
 * sorting column of the view model, else on the first column.
 */
public class CtlListView extends Widget {

	private final CtlAbstractView view;

	private ViewModelColumn currentSortingColumn;

	public CtlListView(CtlAbstractView view) {
		this.view = view;
	}

	public CtlAbstractView getView() {
		return view;
	}

	public ViewModelColumn getCurrentSortingColumn() {
		if (currentSortingColumn != null) {
			return currentSortingColumn;
		}
		IViewModel model = view == null ? null : view.getModel();
		if (model instanceof AbstractCollectionViewModel) {
			AbstractCollectionViewModel<?> collectionModel = (AbstractCollectionViewModel<?>) model;
			ViewModelColumn column = collectionModel.getDefaultSortingColumn();
			if (column != null) {
				return column;
			}
			List<ViewModelColumn> columns = collectionModel.getColumns();
			if (!columns.isEmpty()) {
				return columns.get(0);
			}
		}
		return null;
	}
}
