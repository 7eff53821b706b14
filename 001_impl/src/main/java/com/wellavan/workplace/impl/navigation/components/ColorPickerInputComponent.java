/*
 * Renders a radio input as a set of color swatches: render wraps one CtlColor.html template per
 * option in a color-container div, adding error info when requested. The picker stylesheet is
 * registered on the current navigation while parameters are initialized, and each swatch's radio
 * value is the option's index in the option list.
 */
package com.wellavan.workplace.impl.navigation.components;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractNavigation;
import com.axemble.vdp.ui.framework.template.EntryWriter;
import com.axemble.vdp.ui.framework.template.SingleEntryWriter;
import com.axemble.vdp.ui.framework.template.TemplateToken;
import com.axemble.vdp.ui.framework.template.TemplateWriter;
import com.axemble.vdp.ui.framework.widgets.components.sys.forms.RadioInputComponent;
import com.axemble.vdp.ui.framework.widgets.list.Option;
import com.axemble.vdp.utils.HTMLUtils;
import com.axemble.vdp.utils.PathUtils;

import java.util.List;

public class ColorPickerInputComponent extends RadioInputComponent {

    protected static final String DISABLED = "disabled";

    @Override
    protected void initParameters() {
        super.initParameters();
        // The current navigation must be a CtlAbstractNavigation, otherwise this cast throws.
        CtlAbstractNavigation navigation = (CtlAbstractNavigation) getNavigator().getCurrentNavigation();
        navigation.addCssDependency("/resources/css/colorpicker.css");
    }

    public IWritable render() throws RenderException {
        EntryWriter ew = new SingleEntryWriter();
        ew.add(new TemplateToken("<div class=\"color-container\">"));
        List<Option> list = getOptions();

        for (Option option : list) {
            ew.add(renderChild(list.indexOf(option), option));
        }

        // includeErrorInfo is inherited state; when set, the error markup sits inside the
        // container after the last swatch.
        if (includeErrorInfo) {
            ew.add(renderErrorInfo());
        }
        ew.add(new TemplateToken("</div>"));
        return ew;
    }

    private IWritable renderChild(int index, Option option) throws RenderException {
        // Example: the third option gets value "2" and, with group id "color1", the id
        // "color1_label_2".
        String value = Integer.toString(index);
        String groupId = getJavascriptId();
        TemplateWriter template = getCtrlTemplateWriter(PathUtils.normalize("../custom/controls/CtlColor.html"));
        template.setEntry("label", option.getText());

        StringBuilder onchangeBuilder = new StringBuilder();
        if (isDocumentChangedScript()) {
            onchangeBuilder.append(getDocumentChangedScript());
        }

        // When events are enabled on an editable input, checking a swatch fires the component's
        // event via setTimeout with zero delay, after any document-changed script appended above.
        if (throwEvents && isEditable()) {
            onchangeBuilder.append("if(this.checked) setTimeout(\"")
                    .append(HTMLUtils.getJSString(buildFireMessage("", "", false)))
                    .append("\",0);");
        }

        template.setEntry("onchange", HTMLUtils.getHTMLAttrString(onchangeBuilder.toString()));
        template.setEntry("group", groupId);
        template.setEntry("value", value);
        template.setEntry("id", groupId + "_label_" + value);

        if (isSelected(option)) {
            template.setEntry("checked", "checked");
            template.setEntry("active", "active");
        }

        if (isEditable()) {
            template.setEntry(DISABLED, "");
        } else {
            template.setEntry(DISABLED, DISABLED);
        }

        // A tabindex of zero or below leaves the entry unset.
        if (tabindex > 0) {
            template.setEntry("tabindex", String.valueOf(tabindex));
        }
        return template;
    }
}
