/*
 * Lists, as JSON, every category returned for the logged-on user's context, mapped to DTOs
 * together with that user. The category module is opened for the call and closed by
 * try-with-resources. Nulls use the inherited NullSerializer, so they appear as JSON null.
 */
package com.wellavan.workplace.impl.controllers;

import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.wellavan.workplace.impl.controllers.mapper.CategoryMapper;
import com.wellavan.workplace.rest.api.dto.CategoryDto;
import com.wellavan.workplace.sdk.modules.ICategoryModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.io.IOException;
import java.util.Collection;

public class CategoriesController extends AbstractCollectionJacksonController<CategoryDto> {
	protected final CategoryMapper categoryMapper = new CategoryMapper();
	
	
	@Override
	protected Collection<CategoryDto> getObject(IExecutionContext ec) {
		try (ICategoryModule categoryModule = WorkplaceModuleFactory.getCategoryModule();) {
			IContext ctx = categoryModule.getWorkflowModule().getLoggedOnUserContext();
			return categoryMapper.categoriesToCategoriesDto(ctx.getUser(), categoryModule.getCategories(ctx));
		}
			
	}

	/**
	 * No request body or parameter is read, so the result depends only on the logged-on user.
	 */
	@Override
	public void parseRequest(IExecutionContext.IRequest request) throws IOException {
	}

	@Override
	protected Class<CategoryDto> getElementClass() {
		return CategoryDto.class;
	}


}
