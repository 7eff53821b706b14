/*
 * Copies an indicator's type and count one by one into a new DTO. A null indicator fails at the
 * first getter.
 */
package com.wellavan.workplace.impl.controllers.mapper;

import com.wellavan.workplace.rest.api.dto.ApplicationIndicatorDto;
import com.wellavan.workplace.sdk.controllers.application.indicator.IApplicationIndicator;

/**
 * Maps an application indicator to the DTO sent to the portal.
 */
public class ApplicationIndicatorMapper {

	public ApplicationIndicatorDto applicationIndicatorToApplicationIndicatorDto(IApplicationIndicator indicator) {
		ApplicationIndicatorDto applicationIndicatorDto = new ApplicationIndicatorDto();
		// The type comes from the indicator itself, not from the count, and a null count stays
		// null in the DTO.
		applicationIndicatorDto.setType(indicator.getType());
		applicationIndicatorDto.setCount(indicator.getCount());
		return applicationIndicatorDto;
	}
}
