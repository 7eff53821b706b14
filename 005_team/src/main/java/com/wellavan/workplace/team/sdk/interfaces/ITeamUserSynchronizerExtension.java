package com.wellavan.workplace.team.sdk.interfaces;

import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.team.client.TeamAPIClient;

/**
 * Define an API to extend the user synchronization operation 
 * executed by the {@link ITeamUserSynchronizer} embedded in 
 * the plug-in.
 * 
 */
public interface ITeamUserSynchronizerExtension {

	/**
	 * Triggered just before user synchronization.
	 * @param client The {@link TeamAPIClient}
	 * @param userToSynchronize The user being synchronized
	 */
	public void onBeforeSynchronize(TeamAPIClient client, IUser userToSynchronize);
	
	/**
	 * Triggered after a successful user synchronization.
	 * @param client The {@link TeamAPIClient}
	 * @param userToSynchronize The user being synchronized
	 */
	public void onAfterSynchronize(TeamAPIClient client, IUser userToSynchronize);
	
	/**
	 * Triggered on user synchronization exception.
	 * @param client The {@link TeamAPIClient}
	 * @param userToSynchronize The user being synchronized
	 */
	public void onSynchronizeException(TeamAPIClient client, IUser userToSynchronize);
	
}
