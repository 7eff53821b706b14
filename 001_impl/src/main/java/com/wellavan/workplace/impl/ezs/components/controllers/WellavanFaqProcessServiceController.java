/*
 * Shows the FAQ entries whose AssociatedApplications field contains any URI in the component's
 * "processServices" value. The search is done through the shared prepareModel of
 * AbstractWellavanFaqController.
 */
package com.wellavan.workplace.impl.ezs.components.controllers;

import com.axemble.vdoc.sdk.interfaces.IRenderModel;

import java.util.List;

public class WellavanFaqProcessServiceController extends AbstractWellavanFaqController {
    
    private static final String SEARCH_FIELD_ASSOCIATED_APPLICATIONS = "AssociatedApplications";
    
    public static final String FIELD_PROCESS_SERVICES = "processServices";
    
    @Override
    protected void prepareModel(final IRenderModel renderModel) throws Exception {
        // get list of process services from component
        final List<String> resourceUris = (List<String>) renderModel.getValue(FIELD_PROCESS_SERVICES);

        final String searchField = SEARCH_FIELD_ASSOCIATED_APPLICATIONS;
        // With a null or empty list only the all-questions link is set, and no search runs.
        prepareModel(renderModel, resourceUris, searchField);
    }

}
