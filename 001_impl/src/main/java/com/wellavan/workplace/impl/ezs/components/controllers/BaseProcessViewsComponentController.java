/*
 * Shared base for controllers that turn a semicolon-separated string of view protocol URIs into
 * the views the logged-on user may read, keyed by URI.
 */
package com.wellavan.workplace.impl.ezs.components.controllers;

import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.impl.base.BaseComponentController;
import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.interfaces.IView;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract controller to get process views
 *
 */
public abstract class BaseProcessViewsComponentController extends BaseComponentController {

  protected Map<String, IView> getViewsFromUris(IWorkflowModule workflowModule, String uris) throws ModuleException {
    // Each segment between semicolons is looked up exactly as written, without trimming, and a
    // null uris string throws here.
    List<String> viewsUrisList = Arrays.asList(uris.split(";"));
    // The LinkedHashMap keeps input order and keys by URI, so "a;b;a" yields a and b once each.
    // Views that don't resolve or fail the check are dropped without error.
    Map<String, IView> views = new LinkedHashMap<>();

    for (String uri : viewsUrisList) {
      // get the view
      IView view = (IView) workflowModule.getElementByProtocolURI(uri);
      if (view != null) {
        // we check read permission (10) on the view
        ISecurityController securityController = workflowModule.getSecurityController(view);
        if (securityController.checkPermission(getSiteModule().getLoggedOnUser(), 10))
          views.put(uri, view);
      }
    }

    return views;
  }

}
