/*
 * Signals an OAuth2 failure in the team connection, with one constructor taking message parameters
 * and the other wrapping a cause.
 */
package com.wellavan.workplace.sdk.team.exception;

import com.wellavan.workplace.sdk.exception.WorkplaceException;

public class OAuth2Exception extends WorkplaceException implements ITeamConnexionException {

    public OAuth2Exception(final String message, final String... messageParameters) {
        super(message, messageParameters);
    }

    public OAuth2Exception(final Exception e, final String message) {
        super(e, message);
    }
}
