/*
 * Adds no behavior; it forwards the message key and its parameters for translation by
 * WorkplaceException.
 */
package com.wellavan.workplace.sdk.exception.bean;

import com.wellavan.workplace.sdk.exception.WorkplaceException;

public class NullResourceException extends WorkplaceException {

    public NullResourceException(String message, String... messageParameters) {
        super(message, messageParameters);
    }
}
