/*
 * Implements the Team module. It resolves the configured Team connection once at construction. For
 * each operation it builds a new API client from the configured API URL and the connection's
 * current token. These clients find, create or join discussions keyed by a master entity, and push
 * a platform user into the Team directory. Failures of the three caught kinds (OAuth2, HTTP 401,
 * TeamConnexionRuntimeException) are logged and turned into null or a plain return rather than
 * thrown.
 */
package com.wellavan.workplace.team.modules;

import com.axemble.commons.utils.SDKExtensionHelper;
import com.axemble.easysite.exceptions.Http401UnauthorizedException;
import com.axemble.vdoc.connector.domain.ConnectionDefinition;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdp.utils.Logger;
import com.wellavan.workplace.sdk.defaults.modules.AbstractModule;
import com.wellavan.workplace.sdk.events.SDKExtensionInvocationHandler;
import com.wellavan.workplace.sdk.modules.ITeamModule;
import com.wellavan.workplace.sdk.team.beans.IDiscussion;
import com.wellavan.workplace.sdk.team.beans.ITeamUser;
import com.wellavan.workplace.sdk.team.client.ITeamAuthenticationClient;
import com.wellavan.workplace.sdk.team.exception.OAuth2Exception;
import com.wellavan.workplace.sdk.team.exception.TeamConnexionRuntimeException;
import com.wellavan.workplace.team.client.TeamAPIClient;
import com.wellavan.workplace.team.configuration.TeamConfiguration;
import com.wellavan.workplace.team.connections.TeamConnection;
import com.wellavan.workplace.team.synchronizer.ITeamUserSynchronizer;
import com.wellavan.workplace.team.synchronizer.TeamUserSynchronizer;

import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class TeamModule extends AbstractModule implements ITeamModule {
	private static final Logger LOG = Logger.getLogger(TeamModule.class);
	
	private ITeamAuthenticationClient connection;
	/**
	 * Final and resolved when the instance is built, so this module keeps the definition found at
	 * that moment.
	 */
	private final ConnectionDefinition<ITeamAuthenticationClient> connectionDefinition = TeamConfiguration.getInstance().getTeamConnectionDefinition();

	/**
	 * Constructor.
	 */
	public TeamModule() {
		// connection stays null without a definition; newClient turns that into a
		// TeamConnexionRuntimeException.
		if (connectionDefinition != null) {
			connection = connectionDefinition.getConnection();
		}
	}

	/**
	 * @return the connection definition.
	 */
	public ConnectionDefinition<ITeamAuthenticationClient> getConnectionDefinition() {
		return connectionDefinition;
	}
	

	/**
	 * If no discussion is found for the master entity, including when the lookup failed and
	 * returned null, a new one is created with the user as owner. Otherwise the user is invited
	 * and the existing link is returned. The result is null when creation fails.
	 */
	@Override
	public String joinDiscussion(IDiscussion discussion, String userLogin) {
		String discussionUrl;
		final IDiscussion existingDiscussion = this.getDiscussion(discussion.getMasterEntity());
		if (existingDiscussion == null) {
			discussionUrl = this.createDiscussion(discussion, userLogin);
		} else {
			this.inviteMember(existingDiscussion, userLogin);
			discussionUrl = buildDiscussionUrl(existingDiscussion.getId());
		}
		return discussionUrl;
	}
	
	
	/**
	 * Returns the single match for the master entity, or null for no match or a caught client
	 * failure. More than one match throws IllegalStateException, which is not among the caught
	 * types and reaches the caller.
	 */
	public IDiscussion getDiscussion(String masterEntity) {
		Validate.notNull(masterEntity);
		try {
			TeamAPIClient client = newClient();
			
			List<IDiscussion> discussions = client.searchDiscussions(masterEntity);
			
			if (discussions == null) {
				return null;
			}
			if (discussions.isEmpty()) {
				LOG.debug("No discussion found for masterEntity : " + masterEntity);
				return null;
			}
			
			if (discussions.size() != 1) {
				if (discussions.size() > 1) {
					throw new IllegalStateException("More than one discussion found for masterEntity : " + masterEntity);
				}
				return null;
			}
			
			return discussions.get(0);
			
		} catch (OAuth2Exception | Http401UnauthorizedException | TeamConnexionRuntimeException e) {
			LOG.error(e);
			return null;
		}
	}

	/**
	 * Null when getDiscussion finds nothing or fails; otherwise the Team URL plus discussions/ and
	 * the id, so base B/ and id 42 give B/discussions/42.
	 */
	public String getDiscussionUrl(String masterEntity) {
		Validate.notNull(masterEntity);
		String discussionUrl = null;
		IDiscussion discussion = this.getDiscussion(masterEntity);
		if (discussion != null) {
			discussionUrl = buildDiscussionUrl(discussion.getId());
		}
		return discussionUrl;
	}

	/**
	 * Order: check the admin and the owner exist, create the discussion, ban the admin, invite
	 * the owner. A missing owner creates no discussion.
	 */
	public String createDiscussion(IDiscussion discussion, String userLogin) {
		try {
			TeamAPIClient client = newClient();
			
			// The admin is the user login stored in the Team connection definition, the same login
			// the authentication client is built with.
			final ITeamUser admin = client.getUser((String) this.connectionDefinition.getValue(TeamConnection.FIELD_USER_LOGIN));
			
			if (admin == null) {
				throw new TeamConnexionRuntimeException("Unable to create discussion because admin user does not exists");
			}
			
			final ITeamUser owner = client.getUser(userLogin);
			
			if (owner == null ) {
				throw new TeamConnexionRuntimeException("Unable to create discussion because owner user does not exists");
			}
			
			final IDiscussion savedDiscussion;
			
			// The discussion is replaced by the copy the client returns, so banMember and the
			// final URL use that copy's id.
			discussion = client.createDiscussion(discussion);			
			// Once the discussion exists, a caught failure in banMember or inviteMember still
			// returns null, leaving the created discussion without the owner invited.
			client.banMember(admin, discussion);
			
			savedDiscussion = discussion;
			
			client.inviteMember(owner, savedDiscussion);
			
			return buildDiscussionUrl(savedDiscussion.getId());
		} catch (OAuth2Exception | Http401UnauthorizedException | TeamConnexionRuntimeException e) {
			LOG.error(e);
			return null;
		}
	}

	/**
	 * Failures are only logged, so joinDiscussion still returns the existing discussion link even
	 * when the invite did not happen.
	 */
	public void inviteMember(IDiscussion discussion, String userLogin) {
		try {
			TeamAPIClient client = newClient();
			
			final ITeamUser member = client.getUser(userLogin);
			
			if (member == null) {
				throw new TeamConnexionRuntimeException("Unable to create discussion because member user does not exists");
			}

			client.inviteMember(member, discussion);
		} catch (OAuth2Exception | Http401UnauthorizedException | TeamConnexionRuntimeException e) {
			LOG.error(e);
		}
		
	}
	
	/**
	 * A fresh API client per call, using whatever token the connection currently supplies.
	 * Without a connection definition it throws TeamConnexionRuntimeException, which each caller logs.
	 */
	private TeamAPIClient newClient() throws OAuth2Exception {
		if (connection == null) {
			throw new TeamConnexionRuntimeException("Unable to reach Team because no connection definition exists");
		}
		// getAPIURL joins API base, tenant and a slash: API URL A and tenant T give the client
		// base A/T/.
		return new TeamAPIClient(TeamConfiguration.getInstance().getAPIURL(), connection.getToken());
	}

	/**
	 * Builds the discussion URL with provided discussion ID
	 * @param discussionId the ID of the discussion
	 * @return the discussion URL
	 */
	private String buildDiscussionUrl(String discussionId) {
		return TeamConfiguration.getInstance().getTeamURL() + "discussions/" + discussionId;
	}
	
	/**
	 * Returns without work when no definition exists. Users with a blank email are logged and
	 * skipped before any extension lookup.
	 */
	@Override
	public void synchronizeUser(IUser user) {
		
		if (connectionDefinition == null) {
			return;
		}
		
		if (StringUtils.isBlank(user.getEmail())) {
			LOG.error("Unable to synchronize user " + user.getLogin() + " to team directory without email");
			return;
		}
		
		final String extensionClassesString = TeamConfiguration.getInstance().getSynchronizationUserExtensionClasses();
		
		final Collection extensionClasses = SDKExtensionHelper.getExtensionClasses(extensionClassesString);
		
		final ITeamUserSynchronizer userSynchronizer = new TeamUserSynchronizer();
		
		// The handler receives both the default TeamUserSynchronizer and the extension classes
		// resolved from the configured string.
		final SDKExtensionInvocationHandler<ITeamUserSynchronizer> handler = new SDKExtensionInvocationHandler<ITeamUserSynchronizer>(userSynchronizer, extensionClasses);

        final ClassLoader loader = TeamUserSynchronizer.class.getClassLoader();

        // The proxy implements only ITeamUserSynchronizer and is defined with the class loader of
        // TeamUserSynchronizer. Every synchronize call goes through the handler.
        final ITeamUserSynchronizer synchronizer = (ITeamUserSynchronizer) Proxy.newProxyInstance(loader, new Class[]{ITeamUserSynchronizer.class}, handler);
		
		
        // A newClient failure, such as a missing connection, is logged in the same way as a
        // synchronize failure of the three caught kinds.
        try {
            TeamAPIClient client = newClient();
            synchronizer.synchronize(client,user);
        } catch (OAuth2Exception | Http401UnauthorizedException | TeamConnexionRuntimeException e) {
            LOG.error(e);
        }
	}
}
