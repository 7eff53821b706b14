/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.plugins.impl.profile;

import com.axemble.easysite.plugins.mvc.URI;
import com.axemble.easysite.sdk.EzsPlugin;
import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.interfaces.IPluginRequest;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;
import com.axemble.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;
import com.axemble.vdoc.sdk.modules.ISiteModule;

/**
 * Controller of the profile plugin. Each action returns the name of the page to show.
 */
public class ProfilePluginController {
	/**
	 * Sets a new password from a password request key; does nothing by default.
	 *
	 * @return the page to show, null for none
	 */
	protected String initPassword(IPluginRequest pluginRequest, IRenderModel renderModel) {
		return null;
	}

	/**
	 * Shows the password request form; does nothing by default.
	 *
	 * @return the page to show, null for none
	 */
	protected String initPasswordRequest(IPluginRequest pluginRequest, IRenderModel renderModel) {
		return null;
	}

	protected ISiteModule getSiteModule() {
		return EzsToken.getSiteModule();
	}

	/**
	 * @return a new request to the plugin for that path
	 */
	protected IPluginRequest newPluginRequest(String path) {
		return new URI(path);
	}

	/**
	 * @return {@code <site URL>/plugin:<plugin module>} for the plugin of the current request, the
	 *         site URL without a plugin, "" outside a portal request
	 */
	protected String getPluginBaseUrl() {
		InternalSiteExecutionContext executionContext = getSiteModule().getExecutionContext();
		if (executionContext == null) {
			return "";
		}
		String url = executionContext.getSiteUrl();
		if (executionContext.getPlugin() instanceof EzsPlugin) {
			EzsPlugin plugin = (EzsPlugin) executionContext.getPlugin();
			String module = plugin.getNativeObject().getRootModuleName();
			url += "/plugin:" + (module == null ? plugin.getName() : module);
		}
		return url;
	}
}
