/*
 * Computes an indicator for an application, given a target indicator, and may fail with
 * IndicatorException.
 */
package com.wellavan.workplace.sdk.controllers.application.indicator;

import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.exception.count.IndicatorException;

public interface IIndicatorStrategy<T extends IApplication> {

    IApplicationIndicator compute(final T application, IApplicationIndicator target) throws IndicatorException;

}
