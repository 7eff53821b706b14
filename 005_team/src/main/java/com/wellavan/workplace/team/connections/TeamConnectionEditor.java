/*
 * After a connection is saved, tries to fetch a new token through the Team connection named in the
 * configuration and reports whether that succeeded.
 */
package com.wellavan.workplace.team.connections;

import com.axemble.vdoc.connector.domain.ConnectionDefinition;
import com.axemble.vdoc.sdk.connectors.BaseConnectionEditor;
import com.axemble.vdp.utils.Logger;
import com.wellavan.workplace.sdk.team.client.ITeamAuthenticationClient;
import com.wellavan.workplace.sdk.team.exception.OAuth2Exception;
import com.wellavan.workplace.team.configuration.TeamConfiguration;
import com.nimbusds.oauth2.sdk.token.BearerAccessToken;

public class TeamConnectionEditor extends BaseConnectionEditor {
	private static final Logger LOG = Logger.getLogger(TeamConnectionEditor.class);
	
	@Override
	public boolean onAfterSave() {
		
		final ConnectionDefinition<ITeamAuthenticationClient> connectionDefinition = TeamConfiguration.getInstance().getTeamConnectionDefinition();
		// A returned token decides the outcome directly; the base onAfterSave result is used only
		// when no definition is configured or when token retrieval throws OAuth2Exception, which
		// is logged.
		if (connectionDefinition != null) {
			final ITeamAuthenticationClient connection = connectionDefinition.getConnection();
			try {
				BearerAccessToken token = connection.getNewToken();
				return token != null;
			} catch (OAuth2Exception e) {
				LOG.error(e);
			}
			
		}
		return super.onAfterSave();
	}
}
