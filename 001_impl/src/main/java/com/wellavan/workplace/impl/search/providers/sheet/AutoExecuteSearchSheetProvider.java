/*
 * Search sheet provider whose custom rendering puts two template entries, the localized labels for
 * showing more or fewer search options, read as static strings by key.
 */
package com.wellavan.workplace.impl.search.providers.sheet;

import com.axemble.axvdocsearch.ui.core.providers.sheets.SearchSheetProvider;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractSheet;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.template.TemplateWriter;

/**
 * Provides a search sheet rendering the labels of the more/fewer options toggle.
 * 
 * @see SearchSheetProvider#customRender(String, TemplateWriter)
 */
public class AutoExecuteSearchSheetProvider extends SearchSheetProvider {

    public AutoExecuteSearchSheetProvider(INavigateContext context, AbstractDocument document, CtlAbstractSheet sheet) {
        super(context, document, sheet);
    }

    /**
     * 
     * @see SearchSheetProvider#customRender(String, TemplateWriter)
     */
    public void customRender(String templateName, TemplateWriter templateWriter) {
        // This override does not call the parent customRender, so it adds only these two entries,
        // and the template must read them under these entry names.
        templateWriter.setEntry("seeMoreOptions", getStaticString("LG_SEARCH_SEE_MORE_OPTIONS"));
        templateWriter.setEntry("seeFewerOptions", getStaticString("LG_SEARCH_SEE_FEWER_OPTIONS"));
    }
}
