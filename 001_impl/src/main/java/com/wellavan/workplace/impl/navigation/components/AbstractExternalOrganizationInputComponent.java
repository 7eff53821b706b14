package com.wellavan.workplace.impl.navigation.components;

import com.axemble.vdp.ui.framework.widgets.components.sys.forms.SelectorInputComponent;

/**
 * Common component to be inherited by external organization filtered inputs. Defines common
 * parameters of the selector input.
 */
public class AbstractExternalOrganizationInputComponent extends SelectorInputComponent {

  /**
   * Subclasses add their own parameters first and then call super, which adds these shared
   * selector parameters.
   */
  @Override
  protected void initAdditionalParameters() {
    addParameter("screen", "hub.customers");
    addParameter("method", "select");
    super.initAdditionalParameters();
  }
}
