/*
 * Base for page extensions that redirect to the site's 404 page, built from the request base URL
 * plus a fixed path; a failed redirect is only logged.
 */
package com.wellavan.workplace.impl.ezs.extensions.page;

import com.axemble.vdoc.sdk.site.extensions.BasePageExtension;

import java.io.IOException;

public abstract class WorkplaceBasePageExtension extends BasePageExtension {

	/**
	 * Redirect the page to the 404NotFound page
	 */
	protected void redirectTo404NotFound() {
		try {
			String url = getExecutionContext().getRequest().getBaseUrl().concat("/easysite/workplace/system/systeme/404NotFound");
			getExecutionContext().getResponse().sendRedirect(url);
		} catch (IOException e) {
			LOGGER.warn(e);
		}
	}
}
