/*
 * Behavior chosen for internal users: the button shows whenever the team module has a connection
 * definition, whether or not a discussion exists yet for the workflow instance.
 */
package com.wellavan.workplace.impl.navigation.behaviors;

import com.axemble.vdp.utils.Logger;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;
import com.wellavan.workplace.sdk.team.exception.TeamConnexionRuntimeException;

public class InternalUserTeamDiscussionButtonBehavior extends BaseTeamDiscussionButtonBehavior {

  private static final Logger LOG = Logger.getLogger(InternalUserTeamDiscussionButtonBehavior.class);

  @Override
  public boolean isDiscussionButtonVisible() {
    boolean isVisible = false;

    try {
      isVisible = WorkplaceModuleFactory.getTeamModule().getConnectionDefinition() != null;
    } catch (TeamConnexionRuntimeException e) {
      // Logged only; the button then stays hidden.
      LOG.error(e);
    }

    return isVisible;
  }
}
