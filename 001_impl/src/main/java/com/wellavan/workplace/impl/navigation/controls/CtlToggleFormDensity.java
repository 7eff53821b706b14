/*
 * Renders a named control from the CtlToggleFormDensity.html template in the custom controls
 * folder. render fills five template entries with localized strings for the compact and fresh
 * titles, a tip message and its dismissal option and button, while getName gives the fixed
 * identifier toggleFormDensity.
 */
package com.wellavan.workplace.impl.navigation.controls;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.Constants;
import com.axemble.vdp.ui.framework.foundation.Widget;
import com.axemble.vdp.ui.framework.template.Template;
import com.axemble.vdp.ui.framework.template.TemplateFactory;
import com.axemble.vdp.ui.framework.template.TemplateWriter;
import com.axemble.vdp.ui.framework.widgets.INamedWidget;
import com.axemble.vdp.utils.PathUtils;

public class CtlToggleFormDensity extends Widget implements INamedWidget {

	@Override
	public IWritable render() throws RenderException {
		// The custom and controls folder constants are joined with the file name and normalized by
		// PathUtils before the template is loaded.
		Template template = TemplateFactory.create(PathUtils.normalize(Constants.DEFAULT_CUSTOM
				+ Constants.DEFAULT_CONTROLS + "CtlToggleFormDensity.html"));
		TemplateWriter tw = new TemplateWriter(template);
		// Each entry key must match a placeholder in the template, and each value is looked up by
		// resource key through getStaticString, so a new label needs both a placeholder and a
		// localization key.
		tw.setEntry("titleCompact", getStaticString("LG_TOGGLE_FORM_DENSITY_COMPACT"));
		tw.setEntry("titleFresh", getStaticString("LG_TOGGLE_FORM_DENSITY_FRESH"));
		tw.setEntry("formDensityTipMessage", getStaticString("LG_TOGGLE_FORM_DENSITY_TIP_MESSAGE"));
		tw.setEntry("dontRemindMeAgain", getStaticString("LG_TOGGLE_FORM_DENSITY_DONT_REMIND_ME_AGAIN"));
		tw.setEntry("dontRemindMeAgainOkButton", getStaticString("LG_TOGGLE_FORM_DENSITY_DONT_REMIND_ME_AGAIN_OK_BUTTON"));
		return tw;
	}

	@Override
	public String getName() {
		return "toggleFormDensity";
	}
}
