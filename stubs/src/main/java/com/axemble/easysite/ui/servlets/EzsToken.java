/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.ui.servlets;

import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.axemble.vdoc.sdk.modules.impl.SiteModuleImpl;

/**
 * Access to the site module of the current portal request.
 */
public class EzsToken {
	private EzsToken() {
	}

	/**
	 * @return a site module; its execution context is the current request's (null outside a portal
	 *         request)
	 */
	public static ISiteModule getSiteModule() {
		return new SiteModuleImpl();
	}
}
