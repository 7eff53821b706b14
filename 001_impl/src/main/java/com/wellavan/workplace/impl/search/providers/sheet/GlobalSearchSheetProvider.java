/*
 * Search sheet provider that renders the global search form. It fills the template with a search
 * component labelled with the query kept in the HTTP session, the radio group of search types, and
 * several localized labels. The radio group is not built here: a caller sets it through
 * setRadioGroup before rendering. SearchUpdater later reads its selected option back to show the
 * result count.
 */
package com.wellavan.workplace.impl.search.providers.sheet;

import com.axemble.axvdocsearch.ui.core.providers.sheets.SearchSheetProvider;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractSheet;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.template.TemplateWriter;
import com.axemble.vdp.ui.framework.widgets.CtlRadioGroup;
import com.wellavan.workplace.impl.navigation.components.GlobalSearchComponent;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Provides the search form sheets dynamically.
 * 
 * @see SearchSheetProvider#customRender(String, TemplateWriter)
 */
public class GlobalSearchSheetProvider extends SearchSheetProvider {

    /**
     * Holds the search-type choices and stays null until setRadioGroup is called.
     */
    private CtlRadioGroup radioGroup;

    /**
     * Class Constructor
     * 
     * @param context
     * @param document
     * @param sheet
     */
    public GlobalSearchSheetProvider(INavigateContext context, AbstractDocument document, CtlAbstractSheet sheet) {
        super(context, document, sheet);
    }

    public CtlRadioGroup getRadioGroup() {
        return radioGroup;
    }

    /**
     * Returns this instance so the setter can be chained after construction.
     */
    public GlobalSearchSheetProvider setRadioGroup(CtlRadioGroup radioGroup) {
        this.radioGroup = radioGroup;
        return this;
    }

    /**
     * 
     * @see SearchSheetProvider#customRender(String, TemplateWriter)
     */
    public void customRender(String templateName, TemplateWriter templateWriter) {
        GlobalSearchComponent globalSearchComponent = new GlobalSearchComponent();
        try {
            // The session attribute originalQuery is cast to String and URL-decoded as UTF-8, so
            // '+' or '%20' in the stored query become spaces in the label. The catch exists only
            // because decode declares the exception; UTF-8 is a charset every Java platform must
            // support.
            globalSearchComponent.setLabel(URLDecoder.decode((String) Navigator.getNavigator().getExecutionContext().getRequest().getSession()
                    .getAttribute("originalQuery"), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            LOGGER.error(e);
        }
        templateWriter.setEntry("globalSearch", globalSearchComponent);
        templateWriter.setEntry("searchTypes", radioGroup);
        templateWriter.setEntry("labelSearchTypes", getStaticString("LG_SEARCH_CHANGE_TYPE"));
        templateWriter.setEntry("seeMoreOptions", getStaticString("LG_SEARCH_SEE_MORE_OPTIONS"));
        templateWriter.setEntry("seeFewerOptions", getStaticString("LG_SEARCH_SEE_FEWER_OPTIONS"));
        templateWriter.setEntry("refineSearch", getStaticString("LG_REFINE_SEARCH"));
    }
}
