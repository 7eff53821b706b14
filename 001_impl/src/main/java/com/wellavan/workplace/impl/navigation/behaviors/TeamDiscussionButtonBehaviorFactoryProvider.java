/*
 * Entry point for obtaining a team discussion button behavior: it picks the factory class named in
 * the workplace configuration, or TeamDiscussionButtonBehaviorFactory when that name is blank,
 * primes it with the caller's context and returns whatever behavior that factory builds.
 */
package com.wellavan.workplace.impl.navigation.behaviors;

import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.sdk.navigation.behaviors.ITeamDiscussionButtonBehavior;
import com.wellavan.workplace.sdk.navigation.behaviors.ITeamDiscussionButtonBehaviorFactory;
import com.wellavan.workplace.sdk.team.exception.InvalidBehaviorException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class TeamDiscussionButtonBehaviorFactoryProvider {

  public static ITeamDiscussionButtonBehavior getBehavior(IWorkflowInstance workflowInstance, IUser user, String processUrl)
      throws InvalidBehaviorException {
    
    // Validate.notNull throws NullPointerException for a null instance or user; processUrl is not
    // checked and may reach the behavior as null.
    Validate.notNull(workflowInstance);
    Validate.notNull(user);

    try {
      String configuredBehaviorFactoryClassName = WorkplaceConfiguration.getInstance()
          .getDiscussionButtonBehaviorFactoryClass();
      ITeamDiscussionButtonBehaviorFactory behaviorFactory;
      
      if (StringUtils.isNotBlank(configuredBehaviorFactoryClassName)) {
        // A configured class must implement the factory interface and have a public no-argument
        // constructor; a missing or uninstantiable class becomes an InvalidBehaviorException
        // naming the user's login.
        Class<ITeamDiscussionButtonBehaviorFactory> behaviorFactoryClass = (Class<ITeamDiscussionButtonBehaviorFactory>) Class
            .forName(configuredBehaviorFactoryClassName);
        behaviorFactory = behaviorFactoryClass.newInstance();
      } else {
        behaviorFactory = new TeamDiscussionButtonBehaviorFactory();
      }
      
      // All three values are set before getBehavior because the factory copies them into the
      // behavior it creates.
      behaviorFactory.setProcessUrl(processUrl);
      behaviorFactory.setUser(user);
      behaviorFactory.setWorkflowInstance(workflowInstance);
      
      return behaviorFactory.getBehavior();
    } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
      throw new InvalidBehaviorException(e,
          "No team discussion behavior could be returned for user " + user.getLogin());
    }
  }
}
