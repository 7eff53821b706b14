/*
 * Declares a source of OAuth2 bearer access tokens, where either method reports failure by
 * throwing OAuth2Exception.
 */
package com.wellavan.workplace.sdk.team.client;

import com.wellavan.workplace.sdk.team.exception.OAuth2Exception;
import com.nimbusds.oauth2.sdk.token.BearerAccessToken;

public interface ITeamAuthenticationClient {

	BearerAccessToken getToken() throws OAuth2Exception;

	BearerAccessToken getNewToken() throws OAuth2Exception;
}
