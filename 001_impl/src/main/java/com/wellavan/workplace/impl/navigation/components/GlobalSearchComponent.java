/*
 * Text input for the global search: on every render it adds the global-search and search-input CSS
 * classes and registers workplace-tools.js and then global-search-component.js on the current
 * navigation before the standard text input renders.
 */
package com.wellavan.workplace.impl.navigation.components;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractNavigation;
import com.axemble.vdp.ui.framework.widgets.components.sys.forms.TextInputComponent;

public class GlobalSearchComponent extends TextInputComponent {

  @Override
  public IWritable render() throws RenderException {
    addCssClass("global-search");
    addCssClass("search-input");

    ((CtlAbstractNavigation) getNavigator().getCurrentNavigation())
        .addScriptDependency("/resources/js/workplace-tools.js");
    ((CtlAbstractNavigation) getNavigator().getCurrentNavigation())
        .addScriptDependency("/resources/js/global-search-component.js");

    return super.render();
  }
}
