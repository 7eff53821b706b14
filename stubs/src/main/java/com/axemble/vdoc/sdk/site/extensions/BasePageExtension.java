/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.site.extensions;

import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.interfaces.IBlock;
import com.axemble.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.axemble.vdoc.sdk.utils.Logger;

/**
 * Base of the extensions of site pages, called while the portal shows a page of the current
 * request.
 */
public abstract class BasePageExtension {
	protected static final Logger LOGGER = Logger.getLogger(BasePageExtension.class);

	/**
	 * Called before the page is loaded; does nothing by default.
	 *
	 * @return true to go on showing the page
	 */
	public boolean onBeforeLoad() {
		return true;
	}

	/**
	 * Called with the page's block rebuilt for the request; does nothing by default.
	 *
	 * @return true to go on showing the page
	 */
	public boolean onAfterLoad(IBlock rebuiltBlock) {
		return true;
	}

	/**
	 * Called for each variable expression of the page.
	 *
	 * @return the value of the expression, null to leave it to the portal (the default)
	 */
	public String onEvaluateVariables(String expression) {
		return null;
	}

	protected ISiteModule getSiteModule() {
		return EzsToken.getSiteModule();
	}

	/**
	 * @return the execution context of the current portal request
	 */
	protected InternalSiteExecutionContext getExecutionContext() {
		return getSiteModule().getExecutionContext();
	}
}
