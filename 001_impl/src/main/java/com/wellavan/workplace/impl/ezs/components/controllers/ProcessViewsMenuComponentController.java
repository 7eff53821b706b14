/*
 * Renders a menu of process views in two groups, read from the component's "mainViews" and
 * "secondaryViews" properties. Each property is a semicolon-separated list of view URIs, filtered
 * by getViewsFromUris down to those the user can read. Each view becomes a ProcessViewBean with a
 * label, a link back to the current content container that selects that view, and an optional
 * tooltip. One workflow module serves both lookups and is released in finally.
 */
package com.wellavan.workplace.impl.ezs.components.controllers;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;
import com.axemble.vdoc.sdk.interfaces.IView;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.wellavan.workplace.impl.ezs.components.controllers.beans.ProcessViewBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * Controller to render the main and the secondary process views in the easysite
 *
 */
public class ProcessViewsMenuComponentController extends BaseProcessViewsComponentController {

  @Override
  protected void prepareModel(IRenderModel renderModel) throws Exception {
    IWorkflowModule workflowModule = Modules.getWorkflowModule();
    try {
      // get main views of the component
      Set<ProcessViewBean> mainViews = getViewBeans(workflowModule, (String) getComponent().getValue("mainViews"));

      // get secondary views of the component
      Set<ProcessViewBean> secondaryViews = getSecondaryViewBeans(workflowModule, (String) getComponent().getValue("secondaryViews"));

      // push views to the model
      renderModel.setValue("mainViews", mainViews);
      // Secondary views are handed over as a list under "__mvlist", while main views stay a set
      // under "mainViews".
      renderModel.setValue("__mvlist", new ArrayList<>(secondaryViews));
    } finally {
      Modules.releaseModule(workflowModule);
    }
  }

  @Override
  protected void processEvent(String eventName, String eventValue) throws Exception {
    // No treatment of events is done
  }

  private Set<ProcessViewBean> getViewBeans(IWorkflowModule workflowModule, String uris) throws ModuleException {
    Set<ProcessViewBean> viewBeans = new LinkedHashSet<>();

    Map<String, IView> views = getViewsFromUris(workflowModule, uris);
    // Iterating the LinkedHashMap's keys keeps the order in which the URIs appear in the property.
    for (String uri : views.keySet()) {
      viewBeans.add(getViewBean(views.get(uri)));
    }

    return viewBeans;
  }

  /**
   * Builds its beans exactly as getViewBeans does; only the property string it is called with
   * differs.
   */
  private Set<ProcessViewBean> getSecondaryViewBeans(IWorkflowModule workflowModule, String uris) throws ModuleException {
    Set<ProcessViewBean> viewBeans = new LinkedHashSet<>();

    Map<String, IView> views = getViewsFromUris(workflowModule, uris);
    for (String uri : views.keySet()) {
      viewBeans.add(getViewBean(views.get(uri)));
    }

    return viewBeans;
  }

  private ProcessViewBean getViewBean(IView view) {
    ProcessViewBean processViewBean = new ProcessViewBean();
    processViewBean.setLabel(view.getLabel());
    // The link is the base site URL, the container URI, then "?block=" and the view name: for base
    // B, container URI P and view name V it is BP?block=V.
    processViewBean.setLink(new StringBuilder().append(getSiteModule().getExecutionContext().getBaseSiteUrl())
        .append(getSiteModule().getExecutionContext().getContentContainer().getURI()).append("?").append("block")
        .append("=").append(view.getName()).toString());
    // A blank description leaves the tooltip unset rather than empty.
    if (StringUtils.isNotBlank(view.getDescription())) {
      processViewBean.setTooltip(view.getDescription());
    }
    return processViewBean;
  }

}
