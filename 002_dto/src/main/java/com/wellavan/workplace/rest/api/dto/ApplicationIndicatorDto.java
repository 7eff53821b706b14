package com.wellavan.workplace.rest.api.dto;

import com.wellavan.workplace.sdk.controllers.application.indicator.IndicatorType;

/**
 * The indicator of an application sent by ApplicationIndicatorController: its type and its count.
 */
public class ApplicationIndicatorDto {

    protected IndicatorType type;
    protected Long count;

    public IndicatorType getType() {
        return type;
    }

    public void setType(IndicatorType type) {
        this.type = type;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }
}
