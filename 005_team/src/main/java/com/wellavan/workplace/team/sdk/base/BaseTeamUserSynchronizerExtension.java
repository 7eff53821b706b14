/*
 * Implements each synchronization hook as an empty method, so an extension can subclass it and
 * override only the before, after or exception callback it needs.
 */
package com.wellavan.workplace.team.sdk.base;

import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.team.client.TeamAPIClient;
import com.wellavan.workplace.team.sdk.interfaces.ITeamUserSynchronizerExtension;

public class BaseTeamUserSynchronizerExtension implements ITeamUserSynchronizerExtension {

	@Override
	public void onBeforeSynchronize(TeamAPIClient client, 
			IUser userToSynchronize) {}
	
	@Override
	public void onAfterSynchronize(TeamAPIClient client, 
			IUser userToSynchronize) {}
	
	@Override
	public void onSynchronizeException(TeamAPIClient client, 
			IUser userToSynchronize) {}

}
