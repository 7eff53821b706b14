/*
 * Obtains OAuth2 bearer tokens through the Nimbus SDK, using the resource-owner password grant
 * with the client authenticated by HTTP Basic using its id and secret. connect performs the token
 * request. getToken reuses the token kept in the TeamAccessToken singleton and only connects when
 * that token is missing or expired. getNewToken always connects and overwrites the stored token.
 * Because the token lives in that singleton, every instance of this class reads and replaces the
 * same one.
 */
package com.wellavan.workplace.team.client;

import com.axemble.vdp.utils.Logger;
import com.wellavan.workplace.sdk.team.client.ITeamAuthenticationClient;
import com.wellavan.workplace.sdk.team.exception.OAuth2Exception;
import com.wellavan.workplace.team.configuration.TeamAccessToken;
import com.nimbusds.oauth2.sdk.AccessTokenResponse;
import com.nimbusds.oauth2.sdk.AuthorizationGrant;
import com.nimbusds.oauth2.sdk.ParseException;
import com.nimbusds.oauth2.sdk.ResourceOwnerPasswordCredentialsGrant;
import com.nimbusds.oauth2.sdk.TokenErrorResponse;
import com.nimbusds.oauth2.sdk.TokenRequest;
import com.nimbusds.oauth2.sdk.TokenResponse;
import com.nimbusds.oauth2.sdk.auth.ClientAuthentication;
import com.nimbusds.oauth2.sdk.auth.ClientSecretBasic;
import com.nimbusds.oauth2.sdk.auth.Secret;
import com.nimbusds.oauth2.sdk.id.ClientID;
import com.nimbusds.oauth2.sdk.token.BearerAccessToken;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.commons.lang3.Validate;

public class TeamAuthenticationClient implements ITeamAuthenticationClient {

	private static final Logger LOG = Logger.getLogger(TeamAuthenticationClient.class);
	private static final String TEAM_AUTH_ENDPOINT = "auth/oauth2/token";
	
	private final String userLogin;
	private final String userPassword;
	private final String clientId;
	private final String clientSecret;
	private final URI authUrl;

	public TeamAuthenticationClient(final String authUrl, final String userLogin, 
			final String userPassword, final String clientId, final String clientSecret) throws URISyntaxException {
		// Validate.notBlank throws NullPointerException for a null value and
		// IllegalArgumentException for an empty or whitespace-only one, so all five settings are
		// required.
		Validate.notBlank(authUrl, "Configuration error : Authentication URL not set");
		Validate.notBlank(userLogin, "Configuration error : User is not set");
		Validate.notBlank(userPassword, "Configuration error : Password is not set");
		Validate.notBlank(clientId, "Configuration error : Client ID is not set");
		Validate.notBlank(clientSecret, "Configuration error : Client Secret is not set");

		// A malformed URL surfaces to the caller as URISyntaxException.
		this.authUrl = new URI(authUrl);
		this.userLogin = userLogin;
		this.userPassword = userPassword;
		this.clientId = clientId;
		this.clientSecret = clientSecret;
	}

	private BearerAccessToken connect() throws OAuth2Exception {
		try {

			// The credentials to authenticate the client with the server
			final AuthorizationGrant passwordGrant = new ResourceOwnerPasswordCredentialsGrant(userLogin,
					new Secret(userPassword));

			final ClientAuthentication clientAuth = new ClientSecretBasic(new ClientID(clientId),
					new Secret(clientSecret));

			final URI tokenEndpoint = authUrl.resolve(TEAM_AUTH_ENDPOINT);
			
		    final TokenRequest request = new TokenRequest(tokenEndpoint,
		    		clientAuth,
		            passwordGrant);

		    // The request is sent synchronously; parse returns either an AccessTokenResponse or a
		    // TokenErrorResponse depending on the status.
		    final TokenResponse response = TokenResponse.parse(request.toHTTPRequest().send());
		    
		    if (!response.indicatesSuccess()) {
		        // We got an error response...
		        final TokenErrorResponse errorResponse = (TokenErrorResponse) response;
		        LOG.error(errorResponse.getErrorObject().getDescription());
		        // Only the server's error description is logged; the thrown exception carries no
		        // cause.
		        throw new OAuth2Exception("LG_TEAM_CONNECTION_ERROR");
		    }

		    final AccessTokenResponse successResponse = (AccessTokenResponse) response;
		    // The token is cast to a bearer token, so the server must issue bearer tokens.
		    return (BearerAccessToken) successResponse.getTokens().getAccessToken();

		} catch (ParseException | IOException e) {
			LOG.error(e);
			throw new OAuth2Exception(e, "LG_TEAM_CONNECTION_ERROR");
		}
	}

	@Override
	public BearerAccessToken getToken() throws OAuth2Exception {
		BearerAccessToken accessToken = TeamAccessToken.getInstance().getAccessToken();
		// A fresh token is requested only when none is stored or the stored one has expired;
		// otherwise no network call is made.
		if (accessToken == null || TeamAccessToken.getInstance().isExpired()) {
			accessToken = this.connect();
			TeamAccessToken.getInstance().setAccessToken(accessToken);
		}
		return accessToken;
	}

	@Override
	public BearerAccessToken getNewToken() throws OAuth2Exception {
		// Skips the cached token check, which is useful after a 401 from the API client.
		BearerAccessToken accessToken = this.connect();
		TeamAccessToken.getInstance().setAccessToken(accessToken);
		return accessToken;
	}
}
