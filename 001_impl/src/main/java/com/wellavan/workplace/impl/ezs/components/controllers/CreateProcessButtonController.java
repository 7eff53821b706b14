/*
 * Replaces the component's "buttonLabel" with the string the site module returns for that key.
 */
package com.wellavan.workplace.impl.ezs.components.controllers;

import com.axemble.vdoc.sdk.impl.base.BaseComponentController;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;

import org.apache.commons.lang.StringUtils;

/**
 * Controller to prepare the label of the process creation button
 */
public class CreateProcessButtonController extends BaseComponentController {


  @Override
  protected void prepareModel(IRenderModel renderModel) throws Exception {

    String label = (String) renderModel.getValue("buttonLabel");

    // A blank or null label is left as it is, and no lookup is made.
    if (StringUtils.isNotBlank(label)) {
      renderModel.setValue("buttonLabel", getSiteModule().getStaticString(label));
    }
  }

  @Override
  protected void processEvent(String eventName, String eventValue) throws Exception {
    // No event to manage
  }
}
