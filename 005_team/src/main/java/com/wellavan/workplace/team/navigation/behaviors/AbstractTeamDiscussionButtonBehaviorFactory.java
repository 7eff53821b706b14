/*
 * Holds the workflow instance, user and process URL that a concrete factory can read when it
 * builds its behavior in getBehavior. Subclasses implement getBehavior, which may throw
 * InvalidBehaviorException. The three fields are stored without checks, so the caller must set
 * them before getBehavior.
 */
package com.wellavan.workplace.team.navigation.behaviors;

import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;
import com.wellavan.workplace.sdk.navigation.behaviors.ITeamDiscussionButtonBehavior;
import com.wellavan.workplace.sdk.navigation.behaviors.ITeamDiscussionButtonBehaviorFactory;
import com.wellavan.workplace.sdk.team.exception.InvalidBehaviorException;

public abstract class AbstractTeamDiscussionButtonBehaviorFactory implements ITeamDiscussionButtonBehaviorFactory {

	private IWorkflowInstance workflowInstance;
	private IUser user;
	private String processUrl;
	
	@Override
	public void setWorkflowInstance(IWorkflowInstance processInstance) {
		this.workflowInstance = processInstance;
	}

	@Override
	public void setUser(IUser user) {
		this.user = user;
	}

	@Override
	public void setProcessUrl(String processUrl) {
		this.processUrl = processUrl;
	}

	@Override
	public IWorkflowInstance getWorkflowInstance() {
		return workflowInstance;
	}

	@Override
	public IUser getUser() {
		return user;
	}

	@Override
	public String getProcessUrl() {
		return processUrl;
	}
	
	@Override
	public abstract ITeamDiscussionButtonBehavior getBehavior() throws InvalidBehaviorException;

}
