package com.wellavan.workplace.impl.ezs.components.controllers;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.helpers.sdk.SearchHelper;
import com.axemble.axvdocsearch.modules.interfaces.ISearchModule;
import com.axemble.easysite.dao.domain.impl.NodeImpl;
import com.axemble.vdoc.core.helpers.ProtocolURIHelper;
import com.axemble.vdoc.sdk.impl.base.BaseComponentController;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.turbine.Turbine;

/**
 * Base for FAQ components: subclasses supply the URIs to look for and the Q&A field to search them
 * in.
 */
public abstract class AbstractWellavanFaqController extends BaseComponentController {
    
    private static final String SEARCH_NAME = "workplace_faq_search_by_order";
    
    private static final String DEFAULT_KEY = "default";
    
    private static final String SEARCH_PARAM_MAX_RESULT_COUNT = "MAX_RESULTS_COUNT";
    
    private static final String SEARCH_SORTING_COLUMN = "Order";
    
    private static final String PATH_EASYSITE = "/easysite";
    
    private static final String FIELD_Q_AND_A_LIST = "QAndAs";
    
    private static final String FIELD_MAX_RESULT_TO_DISPLAY = "maxQuestionToShow";
    
    public static final String FIELD_ALL_QUESTIONS_PAGE = "allQuestionsPage";
    
    private static final String FIELD_ALL_QUESTIONS_PAGE_LINK = "allQuestionsPageLink";

    /**
     * Prepare the model: perform search in Q&As for given URIs on given field to be displayed
     *
     * @param renderModel the object containing the list of properties to perform the Q&As search
     * @param resourceUris a list of the URIs to search for in search property
     * @param searchField the field to perform search on (1 of the 2 Q&A fields)
     */
    protected void prepareModel(final IRenderModel renderModel, final List<String> resourceUris, final String searchField) {
        // set allQuestionsPage link
        final String allQuestionPageUri = (String) renderModel.getValue(FIELD_ALL_QUESTIONS_PAGE);
        // The link is set before the empty-URI return, so it is available even when no search
        // runs; a blank or unresolved page URI leaves it unset.
        if (StringUtils.isNotBlank(allQuestionPageUri)) {
            final NodeImpl allQuestionPage = (NodeImpl) ProtocolURIHelper.getResource(allQuestionPageUri);
            if (allQuestionPage != null)
                renderModel.setValue(FIELD_ALL_QUESTIONS_PAGE_LINK, Turbine.getContextPath() + PATH_EASYSITE + allQuestionPage.getUri());
        }

        // Without URIs no search is run and "QAndAs" stays unset.
        if (resourceUris == null || resourceUris.isEmpty()) {
            return;
        }

        // search all Q&A containing one of the resource URIs
        final Map<String, Object> params = new HashMap<>();
        // The property must hold a numeric string; null or non-numeric text throws
        // NumberFormatException. Zero or a negative value passes no limit to the search.
        final int maxResultToDisplay = Integer.parseInt((String) renderModel.getValue(FIELD_MAX_RESULT_TO_DISPLAY));
        if (maxResultToDisplay > 0) {
            params.put(SEARCH_PARAM_MAX_RESULT_COUNT, maxResultToDisplay);
        }

        final ISearchModule searchModule = SearchHelper.getSearchModule(getSiteModule().getLoggedOnUserContext(), params, SEARCH_NAME);
        // Matches Q&As whose search field contains any of the given URIs.
        searchModule.addConstraint(searchField, "contents", resourceUris, false);

        final Map<String, List<Document>> mapDocs = searchModule.evaluate(SEARCH_SORTING_COLUMN, true);
        // Results come under the "default" key; when it is absent or empty, "QAndAs" is left unset
        // rather than set to an empty list.
        if (mapDocs == null || mapDocs.isEmpty() || mapDocs.get(DEFAULT_KEY) == null || mapDocs.get(DEFAULT_KEY).isEmpty()) {
            return;
        }

        // set the component "QAndAs" property to the found Q&A
        renderModel.setValue(FIELD_Q_AND_A_LIST, mapDocs.get(DEFAULT_KEY));

    }
    
    @Override
    protected void processEvent(final String eventName, final String eventValue) throws Exception {
        // no event used
    }

}
