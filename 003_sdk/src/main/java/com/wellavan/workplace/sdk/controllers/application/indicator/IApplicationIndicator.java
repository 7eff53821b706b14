/*
 * Application indicator exposing its type and a count that can be set.
 */
package com.wellavan.workplace.sdk.controllers.application.indicator;

public interface IApplicationIndicator {

    IndicatorType getType();

    Long getCount();

    void setCount(Long count);

}
