/*
 * Narrows the search names offered by the parent selector provider to those whose search
 * definition has a GLOBAL_SEARCH parameter that reads as true. Each name is loaded through
 * XMLHelper, its parameter is checked, and it is kept in a new list. A name whose definition fails
 * to load is logged and left out, so one bad definition does not stop the others from being
 * checked.
 */
package com.wellavan.workplace.impl.search.providers.selector;

import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.axvdocsearch.helpers.core.XMLHelper;
import com.axemble.axvdocsearch.helpers.core.xml.helper.exception.XMLHelperException;
import com.axemble.axvdocsearch.ui.custom.providers.views.SearchSelectorProvider;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Provides the global searches.
 * 
 * @see SearchSelectorProvider
 */
public class GlobalSearchSelectorProvider extends SearchSelectorProvider {

    private static final Logger LOG = Logger.getLogger(GlobalSearchSelectorProvider.class);

    public GlobalSearchSelectorProvider(INavigateContext context, CtlAbstractView view) {
        super(context, view);
    }

    /**
     * 
     * @see SearchSelectorProvider#getObjects()
     */
    @Override
    public Collection<String> getObjects() {

        Collection<String> searchList = super.getObjects();
        Collection<String> globalSearchList = new ArrayList<String>();

        for (String searchName : searchList) {
            try {
                Search search = XMLHelper.loadSearch(searchName);
                // The parameter map holds Objects and the value is cast to String below;
                // Boolean.parseBoolean ignores letter case, so 'TRUE' passes while any other text,
                // such as 'yes', counts as false.
                Object isGlobalSearch = search.getmParameters().get("GLOBAL_SEARCH");

                if (isGlobalSearch != null && Boolean.parseBoolean((String) isGlobalSearch)) {
                    globalSearchList.add(searchName);
                }
            } catch (XMLHelperException e) {
                LOG.error(e);
            }
        }

        return globalSearchList;
    }

}
