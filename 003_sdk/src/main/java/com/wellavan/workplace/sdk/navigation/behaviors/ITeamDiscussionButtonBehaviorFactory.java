/*
 * Contract for an object that holds a workflow instance, user and process URL through setter and
 * getter pairs. It returns a discussion button behavior from getBehavior, which may throw
 * InvalidBehaviorException.
 */
package com.wellavan.workplace.sdk.navigation.behaviors;

import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;
import com.wellavan.workplace.sdk.team.exception.InvalidBehaviorException;

public interface ITeamDiscussionButtonBehaviorFactory {
    public void setWorkflowInstance(IWorkflowInstance workflowInstance);

    public void setUser(IUser user);

    public void setProcessUrl(String processUrl);

    public IWorkflowInstance getWorkflowInstance();

    public IUser getUser();

    public String getProcessUrl();

    public ITeamDiscussionButtonBehavior getBehavior() throws InvalidBehaviorException;
}
