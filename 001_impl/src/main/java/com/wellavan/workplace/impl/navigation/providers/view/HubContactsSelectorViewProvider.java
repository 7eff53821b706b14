/*
 * Lists hub contacts for selection, set up the same way as the address selector. It supplies a
 * search name, a sorting column and the same organization constraint name, and its wrap step turns
 * each search result document into a Contact bean.
 */
package com.wellavan.workplace.impl.navigation.providers.view;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.wellavan.workplace.impl.hub.document.Contact;
import com.wellavan.workplace.sdk.hub.HubContact;
import com.wellavan.workplace.sdk.navigation.providers.view.AbstractParentFilteredHubSelectorViewProvider;

public class HubContactsSelectorViewProvider extends AbstractParentFilteredHubSelectorViewProvider<HubContact> {
    public HubContactsSelectorViewProvider(INavigateContext context, CtlAbstractView view) {
        super(context, view);
    }

    protected String getSearchName() {
        return "hub_external_contacts_search";
    }

    /**
     * Rows sort on the search's TITLE column, whereas addresses sort on Description.
     */
    protected String getSearchSortingColumnName() {
        return "TITLE";
    }

    @Override
    protected HubContact wrap(Document document) {
        return new Contact(document);
    }

    public String getUriConstraintName() {
        return "ORGANIZATION_URI";
    }
}
