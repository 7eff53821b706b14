/*
 * Lists hub addresses for selection by giving the inherited parent-filtered selector a search
 * name, a sort column and an organization constraint name. The wrap step then turns each search
 * result into an address bean.
 */
package com.wellavan.workplace.impl.navigation.providers.view;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.wellavan.workplace.impl.hub.document.Address;
import com.wellavan.workplace.sdk.hub.HubAddress;
import com.wellavan.workplace.sdk.navigation.providers.view.AbstractParentFilteredHubSelectorViewProvider;

/**
 * View provider for selecting Organization {@link HubAddress} : filter on the Organization they are related
 * to.
 * 
 */
public class HubAddressSelectorViewProvider extends AbstractParentFilteredHubSelectorViewProvider<HubAddress> {
    public HubAddressSelectorViewProvider(INavigateContext context, CtlAbstractView view) {
        super(context, view);
    }

    /**
     * Uses the same constraint name as the contacts selector, so both filter on the same
     * organization key.
     */
    public String getUriConstraintName() {
        return "ORGANIZATION_URI";
    }

    protected String getSearchName() {
        return "workplace_hub_address_search";
    }

    protected String getSearchSortingColumnName() {
        return "Description";
    }

    /**
     * Each search Document becomes an Address, which must match the HubAddress type parameter.
     */
    @Override
    protected HubAddress wrap(Document document) {
        return new Address(document);
    }
}
