/*
 * Builds a Team discussion for a workflow instance on behalf of a user and joins it through the
 * team module. Subclasses decide whether the button is visible and supply the title and
 * description. The workflow instance and the user must be set through the setters before
 * joinDiscussion is called, while the process URL is only stored and returned.
 */
package com.wellavan.workplace.team.navigation.behaviors;

import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;
import com.wellavan.workplace.sdk.navigation.behaviors.ITeamDiscussionButtonBehavior;
import com.wellavan.workplace.sdk.team.beans.IDiscussion;
import com.wellavan.workplace.team.beans.Discussion;

import java.util.Locale;

import org.apache.commons.lang3.Validate;

public abstract class AbstractTeamDiscussionButtonBehavior implements ITeamDiscussionButtonBehavior {

	private IWorkflowInstance workflowInstance;
	private IUser user;
	private String processUrl;
	
	@Override
	public abstract boolean isDiscussionButtonVisible();
	
	@Override
	public abstract String getTitle();
	
	@Override
	public abstract String getDescription();
	
	@Override
	public String joinDiscussion() {
		// Validate.notNull throws NullPointerException, so joinDiscussion fails at once if either
		// setter was never called.
		Validate.notNull(workflowInstance);
		Validate.notNull(user);
		
		IDiscussion discussion = new Discussion();
		discussion.setTitle(getTitle());
		discussion.setDescription(getDescription());
		
		// The Locale constructor lowercases the language, so a user language of "FR" is stored as
		// "fr"; a null language throws here.
		Locale locale = new Locale(user.getLanguage());		
		discussion.setLanguage(locale.toString());
		
		discussion.setMasterEntity(workflowInstance.getProtocolURI(true));
	
		// The discussion is joined under the user's login, and the team module's returned string
		// is passed back unchanged.
		return WorkplaceModuleFactory.getTeamModule().joinDiscussion(discussion, user.getLogin());
	}
	
	public IWorkflowInstance getWorkflowInstance() {
		return workflowInstance;
	}
	
	public IUser getUser() {
		return user;
	}
	
	public String getProcessUrl() {
		return processUrl;
	}

	public void setWorkflowInstance(IWorkflowInstance workflowInstance) {
		this.workflowInstance = workflowInstance;
	}

	public void setUser(IUser user) {
		this.user = user;
	}

	public void setProcessUrl(String processUrl) {
		this.processUrl = processUrl;
	}
	
}
