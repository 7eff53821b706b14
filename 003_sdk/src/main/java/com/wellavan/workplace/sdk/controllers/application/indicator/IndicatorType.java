package com.wellavan.workplace.sdk.controllers.application.indicator;

/**
 * Kinds of application indicator: none, or a counter.
 */
public enum IndicatorType {
    NONE,
    COUNTER
}
