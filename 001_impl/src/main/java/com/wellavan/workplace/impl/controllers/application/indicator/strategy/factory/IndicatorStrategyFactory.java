package com.wellavan.workplace.impl.controllers.application.indicator.strategy.factory;

import com.wellavan.workplace.impl.modules.ApplicationModule;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.controllers.application.indicator.IIndicatorStrategy;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.util.Collection;

/**
 * Gives the indicator strategies of an application: the IIndicatorStrategy classes named in its
 * extension classes, in that order.
 */
public class IndicatorStrategyFactory {

	private IndicatorStrategyFactory() {
		// prevents instantiation
	}

	public static Collection<IIndicatorStrategy> getStrategies(IApplication application) {
		try (ApplicationModule applicationModule = (ApplicationModule) WorkplaceModuleFactory.getApplicationModule()) {
			return applicationModule.getExtensionClasses(application, IIndicatorStrategy.class);
		}
	}
}
