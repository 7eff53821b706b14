/*
 * Team-connection error built on WorkplaceException and tagged with ITeamConnexionException, whose
 * constructors all hand their arguments straight to the parent.
 */
package com.wellavan.workplace.sdk.team.exception;

import com.wellavan.workplace.sdk.exception.WorkplaceException;

public class InvalidBehaviorException extends WorkplaceException implements ITeamConnexionException {

    public InvalidBehaviorException(final Exception e, final String message)
    {
        super(e, message);
    }

    /**
     * Message parameters are varargs, so callers may pass none.
     */
    public InvalidBehaviorException(final String message, final String... messageParameters)
    {
        super(message, messageParameters);
    }

    public InvalidBehaviorException(final Exception e, final String message, final String... messageParameters)
    {
        super(e, message, messageParameters);
    }
}
