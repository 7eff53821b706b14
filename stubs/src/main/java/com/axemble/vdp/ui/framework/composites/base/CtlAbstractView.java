/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.composites.base;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.models.views.IViewModel;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.runtime.NamedContainer;
import com.axemble.vdp.ui.framework.widgets.CtlListView;
import com.axemble.vdp.ui.framework.widgets.INamedWidget;
import com.axemble.vdp.ui.framework.widgets.filter.CtlGlobalFilter;

/**
 * A view: lines of a model shown by a list view, one page at a time, with a filter box and buttons.
 */
public class CtlAbstractView extends CtlAbstractNavigation {

	private final INavigateContext context;

	private String name;

	private IViewModel model;

	private CtlListView listView;

	private final CtlGlobalFilter globalFilter = new CtlGlobalFilter();

	private int pageIndex = 1;

	private int rowsPerPage = 20;

	private Widget noElementMessage;

	private Widget information;

	private int displayMode;

	private final NamedContainer buttonsContainer = new NamedContainer();

	public CtlAbstractView(INavigateContext context) {
		this.context = context;
	}

	public INavigateContext getContext() {
		return context;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public IViewModel getModel() {
		return model;
	}

	public void setModel(IViewModel model) {
		this.model = model;
	}

	/**
	 * The list showing the lines (a plain list view unless another one was set).
	 */
	public CtlListView getListView() {
		if (listView == null) {
			listView = new CtlListView(this);
		}
		return listView;
	}

	public void setListView(CtlListView listView) {
		this.listView = listView;
	}

	public CtlGlobalFilter getGlobalFilter() {
		return globalFilter;
	}

	/**
	 * The page shown, from 1.
	 */
	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * The page the user goes to.
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getRowsPerPage() {
		return rowsPerPage;
	}

	public void setRowsPerPage(int rowsPerPage) {
		this.rowsPerPage = rowsPerPage;
	}

	public Widget getNoElementMessage() {
		return noElementMessage;
	}

	public void setNoElementMessage(Widget noElementMessage) {
		this.noElementMessage = noElementMessage;
	}

	public Widget getInformation() {
		return information;
	}

	public void setInformation(Widget information) {
		this.information = information;
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public NamedContainer getButtonsContainer() {
		return buttonsContainer;
	}

	/**
	 * The button of this name, or null.
	 */
	public INamedWidget getButton(String buttonName) {
		return (INamedWidget) buttonsContainer.get(buttonName);
	}
}
