/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.foundation;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.IPortalModule;
import com.axemble.vdoc.sdk.modules.IProjectModule;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.Logger;

/**
 * Base of the classes driving a navigation, a view, a form or a group: the navigate context they
 * were opened with and access to the modules.
 */
public abstract class AbstractProvider {

	protected static final Logger LOGGER = Logger.getLogger(AbstractProvider.class);

	protected INavigateContext context;

	protected AbstractProvider(INavigateContext context) {
		this.context = context;
	}

	public INavigateContext getContext() {
		return context;
	}

	public Navigator getNavigator() {
		return Navigator.getNavigator();
	}

	public Navigator getRootNavigator() {
		Navigator navigator = getNavigator();
		return navigator == null ? null : navigator.getRootNavigator();
	}

	/**
	 * Called once the provider is built.
	 */
	public void init() {
		// nothing by default
	}

	/**
	 * Called before the screen is shown.
	 */
	public void readyState() {
		// nothing by default
	}

	public String getStaticString(String key, String... parameters) {
		return StaticStrings.get(key, parameters);
	}

	public String getLanguage() {
		return StaticStrings.getLocale().getLanguage();
	}

	public IContext getLoggedOnContext() {
		return getWorkflowModule().getLoggedOnUserContext();
	}

	public IWorkflowModule getWorkflowModule() {
		return Modules.getWorkflowModule();
	}

	public IDirectoryModule getDirectoryModule() {
		return Modules.getDirectoryModule();
	}

	public ISiteModule getSiteModule() {
		return Modules.getSiteModule();
	}

	public IPortalModule getPortalModule() {
		return Modules.getPortalModule();
	}

	public IProjectModule getProjectModule() {
		return Modules.getProjectModule();
	}
}
