/*
 * Shows the FAQ entries whose AssociatedCategories field contains any category URI in the
 * component's "categories" value. The search and the all-questions link are handled by the shared
 * prepareModel of AbstractWellavanFaqController.
 */
package com.wellavan.workplace.impl.ezs.components.controllers;

import com.axemble.vdoc.sdk.interfaces.IRenderModel;

import java.util.List;

public class WellavanFaqCategoryController extends AbstractWellavanFaqController {
    
    private static final String SEARCH_FIELD_ASSOCIATED_CATEGORIES = "AssociatedCategories";
    
    private static final String FIELD_CATEGORIES = "categories";
    
    @Override
    protected void prepareModel(final IRenderModel renderModel) throws Exception {
        // get list of categories from component
        final List<String> resourceUris = (List<String>) renderModel.getValue(FIELD_CATEGORIES);

        final String searchField = SEARCH_FIELD_ASSOCIATED_CATEGORIES;
        // With a null or empty list the base still sets the all-questions link but runs no search.
        prepareModel(renderModel, resourceUris, searchField);
    }
    
}
