/*
 * Team-connection error built on SDKException that still matches the ITeamConnexionException
 * marker.
 */
package com.wellavan.workplace.sdk.team.exception;

import com.axemble.vdoc.sdk.exceptions.SDKException;

public class TeamConnexionRuntimeException extends SDKException implements ITeamConnexionException {

    public TeamConnexionRuntimeException(final Exception e)
    {
        super(e);
    }

    public TeamConnexionRuntimeException(final String message)
    {
        // An empty parameter array is passed, so the message has no parameters to fill in.
        super(message, new String[0]);
    }

    public TeamConnexionRuntimeException(final String message, final Exception e)
    {
        super(message, e, new String[0]);
    }
}
