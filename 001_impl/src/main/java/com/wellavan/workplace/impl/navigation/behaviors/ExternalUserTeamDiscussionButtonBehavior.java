/*
 * Behavior chosen for users outside the internal organization type: the button shows only when a
 * team connection definition exists and the team module already holds a discussion keyed by this
 * workflow instance's protocol URI.
 */
package com.wellavan.workplace.impl.navigation.behaviors;

import com.axemble.vdp.utils.Logger;
import com.wellavan.workplace.sdk.modules.ITeamModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;
import com.wellavan.workplace.sdk.team.beans.IDiscussion;
import com.wellavan.workplace.sdk.team.exception.TeamConnexionRuntimeException;

public class ExternalUserTeamDiscussionButtonBehavior extends BaseTeamDiscussionButtonBehavior {

  private static final Logger LOG = Logger.getLogger(ExternalUserTeamDiscussionButtonBehavior.class);

  @Override
  public boolean isDiscussionButtonVisible() {
    boolean visible = false;

    try {
      ITeamModule teamModule = WorkplaceModuleFactory.getTeamModule();

      if (teamModule.getConnectionDefinition() != null) {
        String masterEntity = getWorkflowInstance().getProtocolURI(true);
        IDiscussion discussion = teamModule.getDiscussion(masterEntity);
        visible = discussion != null;
      }

    } catch (TeamConnexionRuntimeException e) {
      // The exception is logged and the button stays hidden; other exceptions propagate to the
      // caller.
      LOG.error(e);
    }

    return visible;
  }
}
