/*
 * Fixed-text team discussion behavior: the button is always visible, and title, description and
 * joinDiscussion return constant strings without reading any workflow instance, user or team
 * module, so it works with nothing set.
 */
package com.wellavan.workplace.impl.navigation.behaviors;

import com.wellavan.workplace.sdk.navigation.behaviors.ITeamDiscussionButtonBehavior;
import com.wellavan.workplace.team.navigation.behaviors.AbstractTeamDiscussionButtonBehavior;

public class DummyTeamDiscussionButtonBehavior extends AbstractTeamDiscussionButtonBehavior implements ITeamDiscussionButtonBehavior {

  @Override
  public boolean isDiscussionButtonVisible() {
    return true;
  }

  public String getTitle() {
    return "DummyTeamDiscussionButtonBehavior title";
  }

  public String getDescription() {
    return "DummyTeamDiscussionButtonBehavior description";
  }

  @Override
  public String joinDiscussion() {
    return "DummyTeamDiscussionButtonBehavior discussion";
  }
}
