/*
 * Switches an already built search group to another search. It points the group provider at the
 * new search, rebuilds the included sheet's fields and filter group, and resets and reinitialises
 * the included view. It then runs the search and writes an information line with the result count
 * and the search label. Form and view are rebuilt before executeSearch, so the query runs against
 * the new form. The included sheet must be a GlobalSearchSheetProvider whose selected radio option
 * is a FacetOption, or the cast fails.
 */
package com.wellavan.workplace.impl.search.updater;

import com.axemble.axvdocsearch.core.beans.CustomTag;
import com.axemble.axvdocsearch.core.beans.FilterGroup;
import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.axvdocsearch.helpers.ui.SearchExtensionFactory;
import com.axemble.axvdocsearch.ui.core.providers.groups.SearchGroupProvider;
import com.axemble.axvdocsearch.ui.core.providers.sheets.SearchSheetProvider;
import com.axemble.axvdocsearch.ui.core.providers.views.AbstractSearchViewProvider;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.composites.base.ISection;
import com.axemble.vdp.ui.framework.composites.base.models.views.AbstractCollectionViewModel;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.document.AbstractField;
import com.axemble.vdp.ui.framework.widgets.CtlSection;
import com.wellavan.workplace.impl.navigation.components.FacetOption;
import com.wellavan.workplace.impl.search.providers.sheet.GlobalSearchSheetProvider;
import com.vdoc.sdk.commons.ui.widget.CtlLocalizedHtmlText;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;

/**
 * Handler for dynamically realize the search based on selected option.
 *
 */
public class SearchUpdater {

    private static final Logger LOG = Logger.getLogger(SearchUpdater.class);
    private final SearchGroupProvider groupProvider;

    public SearchUpdater(SearchGroupProvider groupProvider) {
        this.groupProvider = groupProvider;
    }

    public void updateSearch(Search search) {
        getGroupProvider().setSearch(search);

        updateSearchForm(search);
        updateSearchView(search);

        getGroupProvider().executeSearch();

        // The count comes from the FacetOption selected in the radio group, not from the executed
        // query. For a count of 12, the first placeholder gets '12' and the second gets the
        // localized search label.
        String sizeString = Integer.toString(((FacetOption) ((GlobalSearchSheetProvider) getGroupProvider().getIncludedSheet()).getRadioGroup().getSelectedOption())
                .getCount());

        CtlLocalizedHtmlText info = new CtlLocalizedHtmlText("LG_WP_INFO_SEARCH", new String[] { sizeString,
                getGroupProvider().getStaticString(search.getLabel()) });
        getGroupProvider().getIncludedView().getView().setInformation(info);
    }

    private void updateSearchView(Search search) {
        AbstractSearchViewProvider includedView = getGroupProvider().getIncludedView();
        includedView.setSearch(search);
        // Display mode is set to 0 and the model's columns are cleared, so that init and
        // updateSearchTemplate rebuild the view for the new search without the previous search's
        // columns.
        includedView.getView().setDisplayMode(0);
        ((AbstractCollectionViewModel<?>) includedView.getModel()).getColumns().clear();
        includedView.init();
        includedView.updateSearchTemplate();
        includedView.getColumns();
    }

    private void updateSearchForm(Search search) {
        cleanForm();
        SearchSheetProvider includedSheet = getGroupProvider().getIncludedSheet();
        includedSheet.setSearch(search);
        // Uses the new search's default filter group for its working extension; it replaces the
        // sheet's current filter group before prepareData builds the form.
        FilterGroup filterGroup = search.getDefaultFilterGroup(SearchExtensionFactory.getWorkingSearchExtension(search));
        try {
            // The current filter group has no setter, so it is set by reflection.
            Field field = SearchSheetProvider.class.getDeclaredField("currentFilterGroup");
            field.setAccessible(true);
            field.set(includedSheet, filterGroup);
        } catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
            LOG.error(e);
        }
        // prepareData and readyState run only after the search and filter group are set, because
        // they build the sheet from them.
        includedSheet.prepareData();
        includedSheet.readyState();
    }

    /**
     * Removes the dynamic entries of the old search and every field of the sheet document. It must
     * run before setSearch on the sheet, because the custom tags are read from the search the
     * sheet still holds.
     */
    private void cleanForm() {
        AbstractDocument sheetDocument = getGroupProvider().getIncludedSheet().getDocument();
        ISection section = getGroupProvider().getIncludedSheet().getCurrentSection();
        List<CustomTag> customTagList = getGroupProvider().getIncludedSheet().getSearch().getCCustomTag();

        for (CustomTag customTag : customTagList) {
            getGroupProvider().getIncludedSheet().removeDynamicEntry(sheetDocument, section, customTag);
        }

        Collection<AbstractField> sheetFields = sheetDocument.getFields();
        // Each pass takes the first remaining field rather than iterating, and relies on the
        // collection shrinking as removeField runs. A section entry with the same name is dropped
        // too, if there is one.
        while (!sheetFields.isEmpty()) {
            AbstractField abstractField = sheetFields.iterator().next();
            sheetDocument.removeField(abstractField.getName());
            CtlSection.Entry entry = section.getEntryByName(abstractField.getName());
            if (entry != null) {
                section.removeEntry(entry);
            }
        }
    }

    public SearchGroupProvider getGroupProvider() {
        return groupProvider;
    }
}
