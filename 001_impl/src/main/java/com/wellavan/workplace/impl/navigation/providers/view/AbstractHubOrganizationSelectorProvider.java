/*
 * Base for selector views that list hub organizations of one external company type. The type is
 * read once from the "externalCompanyType" navigation parameter and applied as a TYPE constraint
 * on the "workplace_customers_search" search, which is sorted on TITLE. Each row shows the
 * organization's display label, and init makes that label column sortable and sets it as the
 * default ascending sort.
 */
package com.wellavan.workplace.impl.navigation.providers.view;

import com.axemble.axvdocsearch.modules.interfaces.ISearchModule;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.AbstractCollectionViewModel;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelColumn;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.wellavan.workplace.sdk.hub.HubOrganization;
import com.wellavan.workplace.sdk.navigation.providers.view.AbstractHubSelectorViewProvider;

public abstract class AbstractHubOrganizationSelectorProvider<T extends HubOrganization> extends AbstractHubSelectorViewProvider<T> {

	/**
	 * Set once in the constructor and reused by addConstraint for every search this provider
	 * builds.
	 */
	protected final String externalCompanyType;
	
	public AbstractHubOrganizationSelectorProvider(INavigateContext context, CtlAbstractView view) {
		super(context, view);
		
		this.externalCompanyType = context.getParameterString("externalCompanyType");
	}

	@Override
	public void init(){
		// super.init runs first because the column lookup and sort defaults below act on the model
		// returned by getModel.
		super.init();
		
		AbstractCollectionViewModel model = (AbstractCollectionViewModel)getModel();
		ViewModelColumn labelColumn = model.getColumnByName("label");
		labelColumn.forceSortable(true);

		// Defines default sorting
		model.setDefaultSortingColumn("label");
		model.setDefaultSortingAscending(true);
	}
	
	
	@Override
	protected void addConstraint(ISearchModule searchModule) {
		searchModule.addConstraint("TYPE", externalCompanyType);
	}
	
	@Override
	protected String getSearchName() {
		return "workplace_customers_search";
	}
	
	@Override
	protected String getSearchSortingColumnName() {
		return "TITLE";
	}
	
	@Override
	protected void fetchLine(ViewModelItem item, HubOrganization organization) {
		// Only the "label" column is filled, which is the same column init makes sortable and uses
		// for the default sort.
		item.setValue("label", organization.getDisplayLabel());
	}

}
