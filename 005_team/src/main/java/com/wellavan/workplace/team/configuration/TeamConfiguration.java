package com.wellavan.workplace.team.configuration;

import com.axemble.vdoc.VDocManagers;
import com.axemble.vdoc.connector.domain.ConnectionDefinition;
import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IConfiguration;
import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.team.connections.TeamConnection;

import javax.annotation.Nullable;

/**
 * Singleton that reads the synchronization properties once, when it is built. The connection-based
 * getters look up the definition again on every call.
 */
public class TeamConfiguration {
	/**
	 * Logger
	 */
	private static final Logger LOG = Logger.getLogger(TeamConfiguration.class);


	/**
	 * Connection name property key.
	 */
	public static final String TEAM_CONNECTION_NAME = "com.wellavan.team.connection.name";
	
	/**
	 * synchronization user type property key.
	 */
	private static final String CONFIG_KEY_SYNCHRONIZATION_USER_TYPE = "com.wellavan.team.synchronization.user.type";
	
	/**
	 * synchronization user ad domain property key.
	 */
	private static final String CONFIG_KEY_SYNCHRONIZATION_USER_ADDOMAIN = "com.wellavan.team.synchronization.user.adDomain";
	
	/**
	 * synchronization user wellavan process application url property key.
	 */
	private static final String CONFIG_KEY_SYNCHRONIZATION_USER_WELLAVAN_PROCESS_APPLICATION_URL = "com.wellavan.team.synchronization.user.wellavan.process.application.url";

	/**
	 * synchronization user default timezone property key.
	 */
	private static final String CONFIG_KEY_SYNCHRONIZATION_USER_DEFAULT_TIMEZONE = "com.wellavan.team.synchronization.user.default.timezone";
	
	/**
	 * synchronization user extension classes property key.
	 */
	private static final String CONFIG_KEY_SYNCHRONIZATION_USER_EXTENSION_CLASSES = "com.wellavan.team.synchronization.user.extension.classes";
	
	private String synchronizationUserType;
	private String synchronizationUserAdDomain;
	private String synchronizationUserWellavanProcessAppUrl;
	private String synchronizationUserDefaultTimezone;
	private String synchronizationUserExtensionClasses;

	
	/**
	 * Constructor
	 */
	private TeamConfiguration() {
		loadCache();
	}
	
	/**
	 * 
	 * @return the singleton instance of TeamConfiguration
	 */
	public static TeamConfiguration getInstance() {return SingletonHolder.instance;}
	
	/**
	 * Gets the connection definition for the Team service connection.
	 * @return the connection definition with the name provided via the configuration manager key.
	 * @see #TEAM_CONNECTION_NAME
	 */
	@Nullable
	public ConnectionDefinition getTeamConnectionDefinition() {
		// Falls back to the connection named "WellavanTeam" when the property is not set.
		String teamConnectionName = ConfigurationHelper.getString(TEAM_CONNECTION_NAME, "WellavanTeam");
		// Null when no connection definition has that name, so callers must check before use.
		return VDocManagers.getConnectorManager().getConnectionDefinitionByName(teamConnectionName);
	}
	
	/**
	 * @return the Team URL value of the Team connection, null without one
	 */
	public String getWellavanTeamURL() {
		ConnectionDefinition definition = getTeamConnectionDefinition();
		return definition == null ? null : (String) definition.getValue(TeamConnection.FIELD_TEAM_URL);
	}

	/**
	 * @return the Team API URL, with the tenant name, from the Team connection
	 */
	public String getAPIURL() {
		// Looks up the definition twice. Example: apiBaseUrl "api" and tenant "t1" give "api/t1/".
		// The trailing slash lets callers append paths directly.
		return getTeamConnectionDefinition().getValue(TeamConnection.FIELD_API_URL) + "/" + getTeamConnectionDefinition().getValue(TeamConnection.FIELD_TENANT_NAME) + "/";
	}
	
	/**
	 * @return the Team URL from the Team connection
	 */
	public String getTeamURL() {
		// The trailing slash is needed because buildDiscussionUrl in TeamModule appends
		// "discussions/" with no separator.
		return getTeamConnectionDefinition().getValue(TeamConnection.FIELD_TEAM_URL) + "/";
	}

	/**
	 * Load the cache with configuration
	 */
	public void loadCache() {
		try {
			LOG.debug("Getting configuration");
			IConfiguration configuration = Modules.getWorkflowModule().getConfiguration();
			
			LOG.debug("Set team configuration with configuration properties");
			synchronizationUserType = configuration.getStringProperty(CONFIG_KEY_SYNCHRONIZATION_USER_TYPE);
			synchronizationUserAdDomain = configuration.getStringProperty(CONFIG_KEY_SYNCHRONIZATION_USER_ADDOMAIN);
			// This is the only key read with an explicit null default, so this URL may be absent.
			synchronizationUserWellavanProcessAppUrl = configuration.getStringProperty(CONFIG_KEY_SYNCHRONIZATION_USER_WELLAVAN_PROCESS_APPLICATION_URL, null);
			synchronizationUserDefaultTimezone = configuration.getStringProperty(CONFIG_KEY_SYNCHRONIZATION_USER_DEFAULT_TIMEZONE);
			synchronizationUserExtensionClasses = configuration.getStringProperty(CONFIG_KEY_SYNCHRONIZATION_USER_EXTENSION_CLASSES);
		} catch (IllegalStateException ise) { 
			LOG.error(ise);
			// Rethrown after logging. Inside the holder's static initializer this makes
			// getInstance fail with an initialization error, and later calls fail too.
			throw ise;
		}
	}

	public String getSynchronizationUserType() {
		return synchronizationUserType;
	}

	public String getSynchronizationUserAdDomain() {
		return synchronizationUserAdDomain;
	}

	public String getSynchronizationUserWellavanProcessAppUrl() {
		return synchronizationUserWellavanProcessAppUrl;
	}

	public String getSynchronizationUserDefaultTimezone() {
		return synchronizationUserDefaultTimezone;
	}
	
	public String getSynchronizationUserExtensionClasses() {
		return synchronizationUserExtensionClasses;
	}
	
	/**
	 * Holder idiom: the instance is created on the first getInstance call, and the JVM's class
	 * initialization makes this thread-safe.
	 */
	private static class SingletonHolder {
		private static final TeamConfiguration instance = new TeamConfiguration();
	}
}
