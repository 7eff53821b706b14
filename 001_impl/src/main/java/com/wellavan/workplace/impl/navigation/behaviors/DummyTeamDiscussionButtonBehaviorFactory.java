/*
 * Factory that ignores any user, workflow instance or process URL it is given and returns a new
 * constant-text DummyTeamDiscussionButtonBehavior on every call, never throwing
 * InvalidBehaviorException itself.
 */
package com.wellavan.workplace.impl.navigation.behaviors;

import com.wellavan.workplace.sdk.navigation.behaviors.ITeamDiscussionButtonBehavior;
import com.wellavan.workplace.sdk.navigation.behaviors.ITeamDiscussionButtonBehaviorFactory;
import com.wellavan.workplace.sdk.team.exception.InvalidBehaviorException;
import com.wellavan.workplace.team.navigation.behaviors.AbstractTeamDiscussionButtonBehaviorFactory;

public class DummyTeamDiscussionButtonBehaviorFactory extends AbstractTeamDiscussionButtonBehaviorFactory implements ITeamDiscussionButtonBehaviorFactory {

  @Override
  public ITeamDiscussionButtonBehavior getBehavior() throws InvalidBehaviorException {
    return new DummyTeamDiscussionButtonBehavior();
  }
}
