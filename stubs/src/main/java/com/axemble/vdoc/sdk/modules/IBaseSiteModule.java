/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.modules;

import com.axemble.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;

/**
 * Site-side module bound to the current portal request.
 */
public interface IBaseSiteModule extends IModule {
	/**
	 * @return the execution context of the current portal request, null outside one
	 */
	InternalSiteExecutionContext getExecutionContext();
}
