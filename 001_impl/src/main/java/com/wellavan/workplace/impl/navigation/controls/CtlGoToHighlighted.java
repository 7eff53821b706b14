/*
 * Renders a named control from the CtlGoToHighlighted.html template in the custom controls folder,
 * filling in a localized label and a device flag.
 */
package com.wellavan.workplace.impl.navigation.controls;

import com.axemble.commons.utils.ClientHelper;
import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.Constants;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.template.Template;
import com.axemble.vdp.ui.framework.template.TemplateFactory;
import com.axemble.vdp.ui.framework.template.TemplateWriter;
import com.axemble.vdp.ui.framework.widgets.INamedWidget;
import com.axemble.vdp.utils.PathUtils;

public class CtlGoToHighlighted extends Widget implements INamedWidget {

	@Override
	public IWritable render() throws RenderException {
		Template template = TemplateFactory.create(PathUtils.normalize(Constants.DEFAULT_CUSTOM 
				+ Constants.DEFAULT_CONTROLS + "CtlGoToHighlighted.html"));
		TemplateWriter tw = new TemplateWriter(template);
		tw.setEntry("label", getStaticString("LG_GO_TO_HIGHLIGHTED_BUTTON_LABEL"));
		// The device entry is "mobile" when ClientHelper recognises the current request's user
		// agent as mobile and "desktop" otherwise, so the template can vary per device.
		tw.setEntry("device", ClientHelper.isMobile(Navigator.getNavigator().getExecutionContext().getRequest().getUserAgent())? "mobile" : "desktop");
		return tw;
	}

	@Override
	public String getName() {
		// Fixed name under which this widget is identified through INamedWidget.
		return "goToHighlighted";
	}

}
