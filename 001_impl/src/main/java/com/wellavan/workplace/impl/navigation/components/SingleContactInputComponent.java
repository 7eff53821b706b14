/*
 * Parent-filtered input whose getScreenName returns "hub.contacts" for the base class to use.
 */
package com.wellavan.workplace.impl.navigation.components;

import com.wellavan.workplace.sdk.navigation.components.AbstractParentFilteredInputComponent;

public class SingleContactInputComponent extends AbstractParentFilteredInputComponent {

  protected String getScreenName() {
    return "hub.contacts";
  }
}
