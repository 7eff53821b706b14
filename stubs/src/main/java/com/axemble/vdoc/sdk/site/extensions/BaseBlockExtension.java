/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.site.extensions;

import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.interfaces.IBlock;
import com.axemble.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;
import com.axemble.vdoc.sdk.modules.ISiteModule;

/**
 * Base of the extensions of site blocks, called while the portal prepares a block of the current
 * request.
 */
public abstract class BaseBlockExtension {
	/**
	 * Called with the block rebuilt for the request; does nothing by default.
	 *
	 * @return 0
	 */
	public int onPrepareBlock(IBlock rebuiltBlock) {
		return 0;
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
