/*
 * Each of its three constructors forwards unchanged to TranslatedException, so every subclass gets
 * its message translated on construction.
 */
package com.wellavan.workplace.sdk.exception;

public class WorkplaceException extends TranslatedException {

    public WorkplaceException(Exception e, String message) {
        super(e, message);
    }

    public WorkplaceException(String message, String... messageParameters) {
        super(message, messageParameters);
    }

    public WorkplaceException(Exception e, String message, String... messageParameters) {
        super(e, message, messageParameters);
    }
}
