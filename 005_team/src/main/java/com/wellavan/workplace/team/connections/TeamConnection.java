/*
 * Defines a platform connection that reads its tenant, client credentials, user credentials and
 * auth URL from the connection definition to build an authentication client. Validation succeeds
 * when that client can obtain a new token. Other code uses the field-name constants as keys to
 * read values such as the API and Team base URLs.
 */
package com.wellavan.workplace.team.connections;

import com.axemble.vdoc.sdk.connectors.BaseConnection;
import com.wellavan.workplace.sdk.team.client.ITeamAuthenticationClient;
import com.wellavan.workplace.sdk.team.exception.TeamConnexionRuntimeException;
import com.wellavan.workplace.team.client.TeamAuthenticationClient;
import com.nimbusds.oauth2.sdk.token.BearerAccessToken;

import java.net.URISyntaxException;

public class TeamConnection extends BaseConnection<ITeamAuthenticationClient> {
	/*
	 * Tenant name
	 */
	public static final String FIELD_TENANT_NAME = "tenantName";
		
	/*
	 * Client id
	 */
	public static final String FIELD_CLIENT_ID = "clientId";	
	
	/*
	 * Client secret
	 */
	public static final String FIELD_CLIENT_SECRET = "clientSecret";

	/*
	 * User login
	 */
	public static final String FIELD_USER_LOGIN = "userLogin";

	/*
	 * User password
	 */
	public static final String FIELD_USER_PASSWORD = "userPassword";
	
	/*
	 * Auth url
	 */
	public static final String FIELD_AUTH_URL = "authBaseUrl";
	
	/*
	 *Api url
	 */
	public static final String FIELD_API_URL = "apiBaseUrl";
	
	/*
	 * Team url
	 */
	public static final String FIELD_TEAM_URL = "teamBaseUrl";
	
	/**
	 * Builds a fresh client through getConnection and asks it for a new token; any exception from
	 * the client propagates to the caller instead of producing false.
	 */
	public boolean validate() throws Exception {
		ITeamAuthenticationClient client = getConnection();
		
		BearerAccessToken token = client.getNewToken();
		
		return token != null;
	}

	@Override
	public ITeamAuthenticationClient getConnection() {
		final String tenantName = (String) this.getConnectionDefinition().getValue(FIELD_TENANT_NAME);
		final String authUrl = (String) this.getConnectionDefinition().getValue(FIELD_AUTH_URL);
		final String clientId = (String) this.getConnectionDefinition().getValue(FIELD_CLIENT_ID);
		final String clientSecret = (String) this.getConnectionDefinition().getValue(FIELD_CLIENT_SECRET);
		final String userLogin = (String) this.getConnectionDefinition().getValue(FIELD_USER_LOGIN);
		final String userPassword = (String) this.getConnectionDefinition().getValue(FIELD_USER_PASSWORD);
		
		try {
			// Each call creates a new client whose token endpoint base is the auth URL, the tenant
			// and a trailing slash: auth URL A and tenant T give A/T/.
			return new TeamAuthenticationClient(authUrl + "/" + tenantName + "/", userLogin, userPassword, clientId, clientSecret);
		} catch (URISyntaxException e) {
			// A malformed URI is wrapped in the unchecked TeamConnexionRuntimeException, so
			// getConnection declares no checked exception.
			throw new TeamConnexionRuntimeException(e);
		}
	}

}
