/*
 * Its three constructors mirror WorkplaceException's: cause with message, message with parameters,
 * or cause with message and parameters. Each one forwards its arguments unchanged.
 */
package com.wellavan.workplace.sdk.exception.resolver;

import com.wellavan.workplace.sdk.exception.WorkplaceException;

public class ResolverException extends WorkplaceException {

    public ResolverException(Exception e, String message) {
        super(e, message);
    }

    public ResolverException(String message, String... messageParameters) {
        super(message, messageParameters);
    }

    public ResolverException(Exception e, String message, String... messageParameters) {
        super(e, message, messageParameters);
    }
}
