/*
 * Adds no behavior; it forwards the message key and parameters to WorkplaceException.
 */
package com.wellavan.workplace.sdk.exception;

public class NoResultException extends WorkplaceException {

    public NoResultException(String message, String... messageParameters) {
        super(message, messageParameters);
    }
}
