/*
 * Lists hub customers for selection. Search, sorting and filtering all come from the inherited
 * organization selector, and the only step defined here wraps each search result document as a
 * Customer bean.
 */
package com.wellavan.workplace.impl.navigation.providers.view;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.wellavan.workplace.impl.hub.document.Customer;
import com.wellavan.workplace.sdk.hub.HubCustomer;

/**
 * View provider for selecting a {@link HubCustomer}.
 */
public class HubCustomersSelectorViewProvider extends AbstractHubOrganizationSelectorProvider<HubCustomer> {
    public HubCustomersSelectorViewProvider(INavigateContext context, CtlAbstractView view) {
        super(context, view);
    }

    @Override
    protected HubCustomer wrap(Document document) {
        return new Customer(document);
    }

}
