/*
 * Restricts an address list view to a single organization when it is opened from an organization
 * or user edit sheet. onPrepareView reads the current document from the view context and takes the
 * edit provider from the parent navigation. If the organization or user is not yet persistent, it
 * saves it so that it has an identifier. It then appends an Organization equals filter with that
 * identifier and hands the definition to the base class. onPrepareItem leaves each row unchanged.
 */
package com.wellavan.workplace.impl.process.extension.view;

import com.axemble.vdoc.directory.ui.providers.sheets.OrganizationEditProvider;
import com.axemble.vdoc.directory.ui.providers.sheets.UserEditProvider;
import com.axemble.vdoc.sdk.view.extensions.BaseViewExtension;
import com.axemble.vdoc.sdk.view.extensions.ViewItem;
import com.axemble.vdp.ui.core.document.CoreDocument;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractNavigation;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.views.query.Definition;
import com.axemble.vdp.views.query.Field;

/**
 * 
 * OOTB Process Custom View for Address folder - Default View for Addresses List
 * 
 */
public class AddressDefaultViewExtension extends BaseViewExtension {

	@Override
	public boolean onPrepareView(Definition viewDefinition) {
		CoreDocument currentDocument = (CoreDocument) this.getView().getContext().getParameterObject("CURRENT_DOCUMENT");
		// With no current document in the context, the definition is left unfiltered and true is
		// returned without reaching the base class.
		if (currentDocument == null) {
			return true;
		}

		CtlAbstractNavigation navigation = (CtlAbstractNavigation) Navigator.getNavigator().getParentNavigator().getCurrentNavigation();
		if (navigation == null) {
			throw new IllegalStateException("This view must only be used in selector");
		}

		Field field = new Field();
		field.setName("Organization");
		field.setOperator("equals");
		if (navigation.getProvider() instanceof OrganizationEditProvider) {
			OrganizationEditProvider provider = (OrganizationEditProvider) navigation.getProvider();
			// An unsaved organization is saved first so that getId below yields the identifier the
			// filter compares against.
			if (!provider.getOrganization().isPersistent()) {
				provider.save();
			}
			field.setValue(provider.getOrganization().getId().toString());
		} else if (navigation.getProvider() instanceof UserEditProvider) {
			UserEditProvider provider = (UserEditProvider) navigation.getProvider();
			if (!provider.getUser().isPersistent()) {
				provider.save();
			}
			// For a user sheet the filter uses the organization the user belongs to, so the list
			// shows that organization's addresses.
			field.setValue(provider.getUser().getOrganization().getId().toString());
		} else {
			throw new IllegalStateException("Not implemented parent context");
		}
		// The field is appended to the top-level field group of the filters, next to any filters
		// already there.
		viewDefinition.getFilters().getFieldgroup().getFieldgroupOrField().add(field);

		return super.onPrepareView(viewDefinition);
	}

	public void onPrepareItem(ViewItem viewItem) {
	}
}
