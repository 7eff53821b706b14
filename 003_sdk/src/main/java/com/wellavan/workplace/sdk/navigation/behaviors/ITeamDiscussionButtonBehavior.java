/*
 * Contract for a discussion button on a workflow instance: setters supply the instance, user and
 * process URL, and the remaining methods report visibility, title and description and perform
 * joinDiscussion, which returns a String.
 */
package com.wellavan.workplace.sdk.navigation.behaviors;

import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;

public interface ITeamDiscussionButtonBehavior {
    
    public void setWorkflowInstance(IWorkflowInstance _workflowInstance);
    public void setUser(IUser user);
    public void setProcessUrl(String processURL);

    public boolean isDiscussionButtonVisible();
    public String joinDiscussion();
    public String getTitle();
    public String getDescription();
    
}
