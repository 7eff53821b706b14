package com.wellavan.workplace.team.synchronizer;

import com.axemble.easysite.exceptions.Http401UnauthorizedException;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.sdk.team.exception.OAuth2Exception;
import com.wellavan.workplace.team.client.TeamAPIClient;

/**
 * Defines an API to synchronize users in Team directory
 * 
 */
public interface ITeamUserSynchronizer {

	/**
	 * Creates or updates the user in Team directory
	 * @param team The {@link TeamAPIClient}
	 * @param user User to synchronize
	 * @throws Http401UnauthorizedException 
	 * @throws OAuth2Exception 
	 */
	void synchronize(TeamAPIClient team, IUser user) throws OAuth2Exception, Http401UnauthorizedException;	
	
}
