/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.impl.base;

import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.interfaces.IComponent;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;
import com.axemble.vdoc.sdk.modules.ISiteModule;

/**
 * Base of the controllers of site components: the portal gives the component being shown, then
 * asks for its render model (filled beforehand with the component's values).
 */
public abstract class BaseComponentController {
	private IComponent component;

	/**
	 * @return the component being shown
	 */
	public IComponent getComponent() {
		return component;
	}

	public void setComponent(IComponent component) {
		this.component = component;
	}

	protected ISiteModule getSiteModule() {
		return EzsToken.getSiteModule();
	}

	/**
	 * Fills the model handed to the component's template.
	 */
	protected abstract void prepareModel(IRenderModel renderModel) throws Exception;

	/**
	 * Handles an event sent to the component; does nothing by default.
	 */
	protected void processEvent(String eventName, String eventValue) throws Exception {
		// no event handled by default
	}
}
