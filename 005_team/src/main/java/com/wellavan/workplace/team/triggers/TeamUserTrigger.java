package com.wellavan.workplace.team.triggers;

import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.triggers.base.BaseObjectTrigger;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

/**
 * Sends every saved user to the Team directory, except the anonymous and sysadmin accounts
 * filtered below.
 */
public class TeamUserTrigger extends BaseObjectTrigger<IUser> {

	/**
	 * Triggered after a {@link IUser} is saved.
	 * Synchronize user to Team directory.
	 */
	@Override
	public void onAfterSave(IUser userToSynchronize) {
		/*
		 * Do not synchronize system defined user
		 */
		if (!userToSynchronize.isAnonymous() && !userToSynchronize.isSysadmin()) {
			WorkplaceModuleFactory.getTeamModule().synchronizeUser(userToSynchronize);
		}
	}
	
}
