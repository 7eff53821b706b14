/*
 * Builds the "categories" model value for a page component. Each category the category module
 * returns for the logged-on user is paired with that category's applications, both mapped to DTOs.
 * Both workplace modules are opened for each render with try-with-resources, so they are closed in
 * reverse order, application module first, even when a lookup throws.
 */
package com.wellavan.workplace.impl.ezs.components.controllers;

import com.axemble.vdoc.sdk.impl.base.BaseComponentController;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;
import com.wellavan.workplace.impl.controllers.mapper.ApplicationMapper;
import com.wellavan.workplace.impl.controllers.mapper.CategoryMapper;
import com.wellavan.workplace.rest.api.dto.ApplicationDto;
import com.wellavan.workplace.rest.api.dto.CategoryDto;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.beans.ICategory;
import com.wellavan.workplace.sdk.modules.IApplicationModule;
import com.wellavan.workplace.sdk.modules.ICategoryModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * Controller to render applications grouped by categories on the easysite page
 *
 */
public class ApplicationsByCategoriesController extends BaseComponentController {

  protected final ApplicationMapper applicationMapper = new ApplicationMapper();
  protected final CategoryMapper categoryMapper = new CategoryMapper();

  @Override
  protected void prepareModel(IRenderModel renderModel) throws Exception {
    IContext loggedOnUserContext = getSiteModule().getLoggedOnUserContext();
    try (ICategoryModule categoryModule = WorkplaceModuleFactory.getCategoryModule()) {
      try (IApplicationModule applicationModule = WorkplaceModuleFactory.getApplicationModule()) {
        // A TreeMap sorts entries by CategoryDto's natural ordering, so CategoryDto must be
        // Comparable. Two DTOs that compare equal share one key, and the later category replaces
        // the earlier one's applications.
        Map<CategoryDto, Collection<ApplicationDto>> categories = new TreeMap<>();

        Collection<ICategory> categoryList = categoryModule.getCategories(loggedOnUserContext);
        for (ICategory category : categoryList) {
          CategoryDto categoryDto = categoryMapper.categoryToCategoryDto(loggedOnUserContext.getUser(), category);

          Collection<IApplication> applications = applicationModule.findByCategory(getSiteModule().getLoggedOnUserContext(), category);
          // Categories with no applications are left out, so an empty category never reaches the
          // template.
          if (!applications.isEmpty()) {
            categories.put(categoryDto, applicationMapper.applicationsToApplicationDtos(loggedOnUserContext.getUser(), applications));
          }
        }
        // The entry set, not the map, is exposed, so the template iterates key/value pairs in
        // sorted category order.
        renderModel.setValue("categories", categories.entrySet());
      }
    }
  }

  @Override
  protected void processEvent(String eventName, String eventValue) throws Exception {
    // Unused
  }
}
