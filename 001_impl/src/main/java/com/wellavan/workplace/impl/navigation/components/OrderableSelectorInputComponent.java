/*
 * Selector input that passes ordered=true before the base parameters are initialized, then hides
 * the up and down buttons of the selected-items view after the base class has built it.
 */
package com.wellavan.workplace.impl.navigation.components;

import com.axemble.vdp.ui.framework.widgets.components.sys.forms.SelectorInputComponent;

public class OrderableSelectorInputComponent extends SelectorInputComponent {

  @Override
  protected void initAdditionalParameters() {
    addParameter("ordered", "true");
    super.initAdditionalParameters();
  }
  
  @Override
  public void initializeSelectedItemsView() {
    super.initializeSelectedItemsView();
    
    getSelectedItemsView().getButtonsContainer().get("up").setHidden(true);
    getSelectedItemsView().getButtonsContainer().get("down").setHidden(true);
  }
}
