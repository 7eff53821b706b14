/*
 * Default indicator strategy: compute ignores the application and returns the given indicator
 * unchanged. Subclasses override compute only to alter the indicator, as
 * DeepThoughtIndicatorExtension does.
 */
package com.wellavan.workplace.sdk.extension.base;

import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.controllers.application.indicator.IApplicationIndicator;
import com.wellavan.workplace.sdk.controllers.application.indicator.IIndicatorStrategy;
import com.wellavan.workplace.sdk.exception.count.IndicatorException;

public class BaseIndicatorExtension<T extends IApplication> implements IIndicatorStrategy<T> {
    @Override
    public IApplicationIndicator compute(T application, IApplicationIndicator applicationIndicator) throws IndicatorException {
        return applicationIndicator;
    }
}
