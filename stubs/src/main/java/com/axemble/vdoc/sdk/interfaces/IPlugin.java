/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;

/**
 * A plugin installed in a site.
 */
public interface IPlugin {
	/**
	 * @return the scope configuration of the plugin
	 */
	IScope getScope();

	SEO getSEO();

	/**
	 * Named values configuring a plugin.
	 */
	interface IScope {
		/**
		 * @return the value of the scope property, null when absent
		 */
		Object getValue(String name);
	}
}
