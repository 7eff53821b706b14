/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.sdk;

import com.axemble.easysite.dao.domain.impl.PluginImpl;
import com.axemble.easysite.services.EasySiteServiceAccess;
import com.axemble.vdoc.sdk.interfaces.IPlugin;
import com.axemble.vdoc.sdk.interfaces.SEO;

/**
 * {@link IPlugin} over a stored plugin.
 */
public class EzsPlugin implements IPlugin {
	private final PluginImpl plugin;

	public EzsPlugin(PluginImpl plugin) {
		this.plugin = plugin;
	}

	public PluginImpl getNativeObject() {
		return plugin;
	}

	/**
	 * @return the name of the plugin
	 */
	public String getName() {
		return plugin.getName();
	}

	@Override
	public IScope getScope() {
		return new IScope() {
			@Override
			public Object getValue(String name) {
				return EasySiteServiceAccess.getXmlService().getPropertyValue(plugin.getScope(), name);
			}
		};
	}

	@Override
	public SEO getSEO() {
		return plugin.getSEO();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof EzsPlugin && ((EzsPlugin) obj).plugin == plugin;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(plugin);
	}
}
