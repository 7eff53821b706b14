package com.wellavan.workplace.sdk.modules;

import com.axemble.vdoc.connector.domain.ConnectionDefinition;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.sdk.team.beans.IDiscussion;
import com.wellavan.workplace.sdk.team.client.ITeamAuthenticationClient;

/**
 * Access to the Discussions module.
 * 
 */
public interface ITeamModule {

	/**
	 * Connection definition whose client authenticates against the discussion server.
	 */
	ConnectionDefinition<ITeamAuthenticationClient> getConnectionDefinition();

	/**
	 * Joins the given participant to the discussion and returns the result as a string.
	 */
	String joinDiscussion(IDiscussion discussion, String participant);

	/**
	 * Retrieve a discussion by its name on the discussion server.
	 * 
	 * @param name of the discussion
	 * @return discussion
	 */
	IDiscussion getDiscussion(String name);

	/**
	 * Retrieves a URL from the Moov for Teams backend for the named discussion.
	 * 
	 * @param name the name of the discussion
	 * @return the URL of the discussion on the Moov for Teams backend.
	 */
	String getDiscussionUrl(String name);

	/**
	 * Create a new discussion on the Moov for Teams backend.
	 * 
	 * @param discussion the discussion to create.
	 * @param name       a generated name for the discussion
	 */
	String createDiscussion(IDiscussion discussion, String name);

	/**
	 * Synchronizes the given user.
	 * 
	 * @param user the user to synchronize
	 */
	void synchronizeUser(IUser user);

}
