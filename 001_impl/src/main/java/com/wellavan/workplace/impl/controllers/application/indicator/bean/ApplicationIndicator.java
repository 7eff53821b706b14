package com.wellavan.workplace.impl.controllers.application.indicator.bean;

import com.wellavan.workplace.sdk.controllers.application.indicator.IApplicationIndicator;
import com.wellavan.workplace.sdk.controllers.application.indicator.IndicatorType;

/**
 * Indicator of an application: a COUNTER once a count has been set, NONE until then.
 */
public class ApplicationIndicator implements IApplicationIndicator {

	private Long count;

	@Override
	public IndicatorType getType() {
		return count == null ? IndicatorType.NONE : IndicatorType.COUNTER;
	}

	@Override
	public Long getCount() {
		return count;
	}

	@Override
	public void setCount(Long count) {
		this.count = count;
	}
}
