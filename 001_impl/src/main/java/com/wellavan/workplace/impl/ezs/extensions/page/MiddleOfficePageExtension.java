/*
 * Before the page loads, sets the marker app.title to the site module's static string
 * LG_MIDDLEOFFICE, then runs the base behavior.
 */
package com.wellavan.workplace.impl.ezs.extensions.page;

import com.axemble.vdoc.sdk.site.extensions.BasePageExtension;

public class MiddleOfficePageExtension extends BasePageExtension {

	@Override
	public boolean onBeforeLoad() {
		getExecutionContext().getMarkerModel().setValue("app.title", getSiteModule().getStaticString("LG_MIDDLEOFFICE"));
		return super.onBeforeLoad();
	}

}
