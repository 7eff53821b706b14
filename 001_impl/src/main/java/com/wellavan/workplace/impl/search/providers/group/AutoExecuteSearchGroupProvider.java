/*
 * Search group provider that adds its own step to the parent's ready-state handling.
 */
package com.wellavan.workplace.impl.search.providers.group;

import com.axemble.axvdocsearch.ui.core.providers.groups.SearchGroupProvider;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractGroup;
import com.wellavan.workplace.impl.navigation.components.FacetSearchInputComponent;

public class AutoExecuteSearchGroupProvider extends SearchGroupProvider {

    public AutoExecuteSearchGroupProvider(INavigateContext context, CtlAbstractGroup abstractGroup) {
        super(context, abstractGroup);
    }

    @Override
    public void readyState() {
        // The parent's setup runs first.
        super.readyState();
        FacetSearchInputComponent facetSearchInputComponent = new FacetSearchInputComponent();
        facetSearchInputComponent.setPresentationMode("inline");
    }
}
