/*
 * Puts the applications the application module returns as highlighted for the logged-on user into
 * the model as DTOs under "applications", together with the site URL under "siteUrl". The module
 * is opened for each render and closed by try-with-resources after both values are set.
 */
package com.wellavan.workplace.impl.ezs.components.controllers;

import com.axemble.vdoc.sdk.impl.base.BaseComponentController;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;
import com.wellavan.workplace.impl.controllers.mapper.ApplicationMapper;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.modules.IApplicationModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.util.Collection;

/**
 * Controller to render the highlighted applications
 */
public class HighlightedApplicationsController extends BaseComponentController {

  private final ApplicationMapper applicationMapper = new ApplicationMapper();

  @Override
  protected void prepareModel(IRenderModel renderModel) throws Exception {
    try (IApplicationModule applicationModule = WorkplaceModuleFactory.getApplicationModule()) {
      Collection<IApplication> applications = applicationModule.findHighlighted(getSiteModule().getLoggedOnUserContext());
      // If the lookup or mapping throws, neither value is set, since "siteUrl" is written only
      // after "applications".
      renderModel.setValue("applications", applicationMapper
          .applicationsToApplicationDtos(getSiteModule().getLoggedOnUserContext().getUser(), applications));
      renderModel.setValue("siteUrl", getSiteModule().getExecutionContext().getSiteUrl());
    }
  }

  @Override
  protected void processEvent(String eventName, String eventValue) throws Exception {
    // Unused
  }
}
