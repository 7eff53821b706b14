/*
 * Offers only a cause-plus-message constructor, so each instance wraps another exception.
 */
package com.wellavan.workplace.sdk.exception.json.object;

import com.wellavan.workplace.sdk.exception.WorkplaceException;

public class JsonObjectException extends WorkplaceException {

    public JsonObjectException(Exception e, String message) {
        super(e, message);
    }
}
