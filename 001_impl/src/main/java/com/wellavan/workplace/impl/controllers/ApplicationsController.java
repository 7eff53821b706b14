/*
 * Lists, as JSON, the applications in the category named by the category request parameter, as
 * seen by the logged-on user. getObject opens the category and application modules, resolves the
 * category, fetches its applications and maps them to DTOs together with the current user. Null
 * values in the output are written as empty strings instead of JSON null.
 */
package com.wellavan.workplace.impl.controllers;

import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.wellavan.workplace.impl.controllers.mapper.ApplicationMapper;
import com.wellavan.workplace.rest.api.dto.ApplicationDto;
import com.wellavan.workplace.sdk.beans.ICategory;
import com.wellavan.workplace.sdk.modules.IApplicationModule;
import com.wellavan.workplace.sdk.modules.ICategoryModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.io.IOException;
import java.util.Collection;

public class ApplicationsController extends AbstractCollectionJacksonController<ApplicationDto> {
	/**
	 * One mapper per controller instance, reused on every call to getObject.
	 */
	protected final ApplicationMapper applicationMapper = new ApplicationMapper();
	
	

	@Override
	protected Class<ApplicationDto> getElementClass() {
		return ApplicationDto.class;
	}

	/**
	 * Serializes the null values to the empty String.
	 */
	private class NullEmptyStringSerializer extends JsonSerializer<Object> {
		@Override
		public void serialize(Object value, JsonGenerator jgen, SerializerProvider provider)
				throws IOException {
			// Writes an empty string for every null, so a missing value appears as "" rather than
			// null.
			jgen.writeString("");
		}
	}

	@Override
	protected JsonSerializer<Object> getNullValueSerializer() {
		return new NullEmptyStringSerializer();
	}

	@Override
	protected Collection<ApplicationDto> getObject(IExecutionContext ec) {
		String categoryUri = ec.getRequest().getParameter("category");
		// Both modules are closed when the method returns or throws, the inner application module
		// first.
		try (ICategoryModule categoryModule = WorkplaceModuleFactory.getCategoryModule();) {
			try(IApplicationModule applicationModule = WorkplaceModuleFactory.getApplicationModule()){
				ICategory category = categoryModule.findByProtocolURI(getWorkflowModule().getLoggedOnUserContext(), categoryUri);
				IContext ctx = getWorkflowModule().getLoggedOnUserContext();
				return applicationMapper.applicationsToApplicationDtos(ctx.getUser(), applicationModule.findByCategory(ctx, category));
			}
			
		}
	}

	@Override
	public void parseRequest(IExecutionContext.IRequest request) throws IOException {
	}

}
