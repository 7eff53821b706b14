/*
 * Default factory: it picks the internal or external user behavior class from the user's
 * organization type, loads it by fully qualified name and hands it the workflow instance, user and
 * process URL this factory holds. Those three must be set on the factory first, as the provider
 * does, because the behavior's title, description and visibility read them.
 */
package com.wellavan.workplace.impl.navigation.behaviors;

import com.wellavan.workplace.sdk.beans.types.OrganizationType;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;
import com.wellavan.workplace.sdk.navigation.behaviors.ITeamDiscussionButtonBehavior;
import com.wellavan.workplace.sdk.navigation.behaviors.ITeamDiscussionButtonBehaviorFactory;
import com.wellavan.workplace.sdk.team.exception.InvalidBehaviorException;
import com.wellavan.workplace.team.navigation.behaviors.AbstractTeamDiscussionButtonBehaviorFactory;

public class TeamDiscussionButtonBehaviorFactory extends AbstractTeamDiscussionButtonBehaviorFactory
    implements ITeamDiscussionButtonBehaviorFactory {

  private static final String INTERNAL_USER_BEHAVIOR = "com.wellavan.workplace.impl.navigation.behaviors.InternalUserTeamDiscussionButtonBehavior";
  private static final String EXTERNAL_USER_BEHAVIOR = "com.wellavan.workplace.impl.navigation.behaviors.ExternalUserTeamDiscussionButtonBehavior";

  @Override
  public ITeamDiscussionButtonBehavior getBehavior() throws InvalidBehaviorException {
    try {
      Class<ITeamDiscussionButtonBehavior> behaviorClass;
      // select behavior according to the user's organization type
      if (WorkplaceModuleFactory.getWorkplaceModule().isInOrganizationType(getUser(),
          OrganizationType.INTERNAL)) {
        behaviorClass = (Class<ITeamDiscussionButtonBehavior>) Class.forName(INTERNAL_USER_BEHAVIOR);
      } else {
        behaviorClass = (Class<ITeamDiscussionButtonBehavior>) Class.forName(EXTERNAL_USER_BEHAVIOR);
      }

      // newInstance needs a public no-argument constructor; reflection failures are wrapped below
      // in an InvalidBehaviorException naming the user's login.
      ITeamDiscussionButtonBehavior behavior = behaviorClass.newInstance();
      // Without these copies the behavior would have no workflow instance to read its reference,
      // title or protocol URI from.
      behavior.setWorkflowInstance(getWorkflowInstance());
      behavior.setUser(getUser());
      behavior.setProcessUrl(getProcessUrl());
      return behavior;

    } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
      throw new InvalidBehaviorException(e,
          "No team discussion behavior could be returned for user " + getUser().getLogin());
    }
  }
}
