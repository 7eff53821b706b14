/*
 * Opens a team discussion in a new browser window when the button is clicked. The injected
 * behavior supplies the URL, and the listener queues a script that the root navigator runs after
 * the page loads.
 */
package com.wellavan.workplace.impl.navigation.providers.document.listeners;

import com.axemble.vdp.ui.framework.components.events.ActionEvent;
import com.axemble.vdp.ui.framework.components.listeners.ActionListener;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.wellavan.workplace.sdk.navigation.behaviors.ITeamDiscussionButtonBehavior;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

public class TeamDiscussionActionListener implements ActionListener {
    private final ITeamDiscussionButtonBehavior discussionButtonBehavior;

    public TeamDiscussionActionListener(ITeamDiscussionButtonBehavior discussionButtonBehavior) {
        this.discussionButtonBehavior = discussionButtonBehavior;
    }

    @Override
    public void onClick(ActionEvent actionEvent) {
        // A null or blank URL is treated as an error, so the click fails with an
        // IllegalStateException and no window is opened.
        String discussionUrl = discussionButtonBehavior.joinDiscussion();
        if (StringUtils.isNotBlank(discussionUrl)) {
            // The URL is escaped for ECMAScript so that quotes or backslashes in it stay inside
            // the double-quoted string literal passed to window.open.
            String script = "window.open(\"" + StringEscapeUtils.escapeEcmaScript(discussionUrl) + "\");";
            Navigator.getNavigator().getRootNavigator().addRenderScriptAfterLoad(script);
        } else
            throw new IllegalStateException("no discussion url to open");
    }

}
