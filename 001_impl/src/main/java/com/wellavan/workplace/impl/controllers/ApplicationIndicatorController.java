/*
 * Returns, as JSON, an indicator for the one application named by the applicationUri request
 * parameter. getObject opens an application module and resolves the application in the logged-on
 * user's context. It then passes an indicator through each strategy that the factory returns for
 * that application. If the final indicator's type is NONE, the response is marked cacheable. The
 * indicator is then mapped to its DTO.
 */
package com.wellavan.workplace.impl.controllers;

import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.wellavan.workplace.impl.controllers.application.indicator.bean.ApplicationIndicator;
import com.wellavan.workplace.impl.controllers.application.indicator.strategy.factory.IndicatorStrategyFactory;
import com.wellavan.workplace.impl.controllers.mapper.ApplicationIndicatorMapper;
import com.wellavan.workplace.rest.api.dto.ApplicationIndicatorDto;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.controllers.application.indicator.IApplicationIndicator;
import com.wellavan.workplace.sdk.controllers.application.indicator.IIndicatorStrategy;
import com.wellavan.workplace.sdk.controllers.application.indicator.IndicatorType;
import com.wellavan.workplace.sdk.exception.count.IndicatorException;
import com.wellavan.workplace.sdk.modules.IApplicationModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class ApplicationIndicatorController extends AbstractJacksonController<ApplicationIndicatorDto, JavaType> {

	/**
	 * No request body is parsed, and the only input is the query parameter read in getObject.
	 */
	@Override
	public void parseRequest(IExecutionContext.IRequest request) throws IOException {
	}

	@Override
	protected JavaType getJavaType(TypeFactory typeFactory) {
		return typeFactory.constructType(ApplicationIndicatorDto.class);
	}

	@Override
	protected ApplicationIndicatorDto getObject(IExecutionContext ec) throws IndicatorException {
		String applicationUri = ec.getRequest().getParameter("applicationUri");
    	// try-with-resources closes the module whether the lookup returns or throws.
    	try (IApplicationModule applicationModule = WorkplaceModuleFactory.getApplicationModule()) {
    		IContext context = applicationModule.getWorkflowModule().getLoggedOnUserContext();
    		IApplication application = applicationModule.findByProtocolURI(context, applicationUri);
    		IApplicationIndicator indicator = new ApplicationIndicator();
        	// Order matters because each compute receives the indicator returned by the one before
        	// it, starting from a new ApplicationIndicator. With no strategies, that initial
        	// indicator is mapped unchanged.
        	for(IIndicatorStrategy indicatorStrategy : IndicatorStrategyFactory.getStrategies(application)) {
        		indicator = indicatorStrategy.compute(application, indicator);
        	}
        	//to hint the browser that it can cache the value for one day
        	if(indicator.getType() == IndicatorType.NONE) {
        		// TimeUnit.DAYS.toSeconds(1) is 86400, so the header reads max-age=86400.
        		ec.getResponse().addHeader("Cache-Control", "max-age=" + TimeUnit.DAYS.toSeconds(1));
        	}
        	return new ApplicationIndicatorMapper().applicationIndicatorToApplicationIndicatorDto(indicator);
    	}
		
    }

}
