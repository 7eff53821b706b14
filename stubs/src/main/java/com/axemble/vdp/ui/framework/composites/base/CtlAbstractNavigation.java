/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.composites.base;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.foundation.AbstractProvider;
import com.axemble.vdp.ui.framework.runtime.Container;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A composite screen part driven by a provider, with the scripts and style sheets it needs.
 */
public class CtlAbstractNavigation extends Container {

	private AbstractProvider provider;

	private final List<String> scriptDependencies = new ArrayList<>();

	private final List<String> cssDependencies = new ArrayList<>();

	private INavigateContext navigateContext;

	public AbstractProvider getProvider() {
		return provider;
	}

	public void setProvider(AbstractProvider provider) {
		this.provider = provider;
	}

	public void addScriptDependency(String path) {
		if (!scriptDependencies.contains(path)) {
			scriptDependencies.add(path);
		}
	}

	public List<String> getScriptDependencies() {
		return Collections.unmodifiableList(scriptDependencies);
	}

	public void addCssDependency(String path) {
		if (!cssDependencies.contains(path)) {
			cssDependencies.add(path);
		}
	}

	/**
	 * Opens another navigation from this one; the context asked last is kept.
	 */
	public void navigate(INavigateContext context) {
		this.navigateContext = context;
	}

	public INavigateContext getNavigateContext() {
		return navigateContext;
	}
}
