/*
 * Offers only a cause-plus-message constructor, so it always wraps another exception.
 */
package com.wellavan.workplace.sdk.exception.count;

import com.wellavan.workplace.sdk.exception.WorkplaceException;

public class IndicatorException extends WorkplaceException {

    public IndicatorException(Exception e, String message) {
        super(e, message);
    }
}
