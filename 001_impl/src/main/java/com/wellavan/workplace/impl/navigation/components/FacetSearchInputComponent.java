/*
 * Renders a radio input as a list of search facets inside CtlFacetSearch.html. render chooses
 * between nothing, a read-only label, an invalid-selection notice with a reset button, or the full
 * list; the list uses per-item templates with hit counters when the options are FacetOption
 * instances, and the inherited layout otherwise.
 */
package com.wellavan.workplace.impl.navigation.components;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.components.events.ActionEvent;
import com.axemble.vdp.ui.framework.components.listeners.ActionListener;
import com.axemble.vdp.ui.framework.foundation.layouts.FreeLayout;
import com.axemble.vdp.ui.framework.runtime.Container;
import com.axemble.vdp.ui.framework.template.TemplateToken;
import com.axemble.vdp.ui.framework.template.TemplateWriter;
import com.axemble.vdp.ui.framework.widgets.CtlHtmlTag;
import com.axemble.vdp.ui.framework.widgets.CtlListInvalidSelection;
import com.axemble.vdp.ui.framework.widgets.CtlLocalizedText;
import com.axemble.vdp.ui.framework.widgets.CtlText;
import com.axemble.vdp.ui.framework.widgets.WritableWidget;
import com.axemble.vdp.ui.framework.widgets.components.sys.forms.RadioInputComponent;
import com.axemble.vdp.ui.framework.widgets.list.ListLayout;
import com.axemble.vdp.ui.framework.widgets.list.Option;
import com.axemble.vdp.utils.HTMLUtils;

public class FacetSearchInputComponent extends RadioInputComponent {

  public IWritable render() throws RenderException {
    // Hidden inputs and inputs with no options write nothing, which also keeps renderValid from
    // reading the first option of an empty list.
    if (isHidden() || getOptions().isEmpty()) {
      return null;
    }

    // Initialize the component
    beforeRender();

    // Render the information messages
    renderInfoMessage();

    // Read-only summary mode shows only the HTML-escaped selected label.
    if (!isEditable() && summaryMode) {
      return new TemplateToken(HTMLUtils.getHTMLString(getSelectedLabel()));
    }

    // An editable input whose selection is invalid shows that label with a localized reset button
    // instead of the list.
    if (isEditable() && !isSelectionValid()) {
      ActionListener resetAction = new ResetActionListener();
      CtlListInvalidSelection invalidSelection = new CtlListInvalidSelection(
          new CtlLocalizedText("LG_RESET_BUTTON"),
          resetAction);
      invalidSelection.addValue(HTMLUtils.getHTMLString(getSelectedLabel()));
      return invalidSelection;
    } else {
      return renderValid();
    }
  }

  private IWritable renderValid() throws RenderException {
    TemplateWriter searchFacetWriter = getCtrlTemplateWriter("../custom/controls/CtlFacetSearch.html");
    IWritable items;
    Option firstOption = getOptions().get(0);

    // Only the first option is tested: once it is a FacetOption, renderFacetOptions casts every
    // option, so plain and facet options must not be mixed.
    if (firstOption instanceof FacetOption) {
      items = renderFacetOptions();
    } else {
      items = layout.render(getOptions(), this);
    }

    searchFacetWriter.setEntry("items", items);
    ((ListLayout) layout).setId(getJavascriptId());
    return searchFacetWriter;
  }

  private IWritable renderFacetOptions() throws RenderException {
    Container container = new Container(new FreeLayout());

    for (Option option : getOptions()) {
      int index = getOptions().indexOf(option);
      FacetOption facetOption = (FacetOption) option;
      facetOption.setCount(facetOption.getCount());

      TemplateWriter templateWriter = getCtrlTemplateWriter("../custom/controls/CtlFacetSearchItem.html");

      templateWriter.setEntry("label", facetOption.getText());

      // A zero count, the default, disables the item and shows no counter; any other count appears
      // in a span, e.g. 12 gives a notif-counter bg-blue span containing "12".
      if (facetOption.getCount() == 0) {
        templateWriter.setEntry("disabled", "disabled");
      } else {
        CtlHtmlTag htmlTag = new CtlHtmlTag("span");
        htmlTag.addAttribute("class", "notif-counter bg-blue");
        htmlTag.addContent(new CtlText(String.valueOf(facetOption.getCount())));
        templateWriter.setEntry("count", htmlTag);
      }

      // Value and id follow the list index, so the fourth option in group "facet1" gets value "3"
      // and id "facet1_label_3".
      String value = Integer.toString(index);
      String groupId = getJavascriptId();
      templateWriter.setEntry("group", groupId);
      templateWriter.setEntry("value", value);
      templateWriter.setEntry("id", groupId + "_label_" + value);

      StringBuilder onchangeBuilder = new StringBuilder();
      if (isDocumentChangedScript()) {
        onchangeBuilder.append(getDocumentChangedScript());
      }

      // Editable inputs with events enabled fire the component's event via setTimeout once the
      // radio becomes checked, after any document-changed script.
      if (throwEvents && isEditable()) {
        onchangeBuilder.append("if(this.checked) setTimeout(\"").append(HTMLUtils.getJSString(buildFireMessage("", "", false)))
            .append("\", 0);");
      }

      templateWriter.setEntry("onchange", HTMLUtils.getHTMLAttrString(onchangeBuilder.toString()));

      if (isSelected(option)) {
        templateWriter.setEntry("checked", "checked");
      }

      WritableWidget writableWidget = new WritableWidget(templateWriter);
      container.add(writableWidget);
    }

    return container;
  }

  /**
   * Reset action of the invalid-selection notice; a click clears the enclosing component's
   * selection.
   */
  private class ResetActionListener implements ActionListener {
    private static final long serialVersionUID = 1L;

    public void onClick(ActionEvent event) {
      clearSelection();
    }
  }
}
