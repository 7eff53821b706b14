/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.mvc.controllers;

import com.axemble.easysite.dao.domain.impl.ElementImpl;
import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;

/**
 * Base of the controllers of site elements: the portal gives the element being shown, then asks
 * for its render model (filled beforehand with the element's properties).
 */
public abstract class AbstractElementController {
	private ElementImpl elementInstance;

	/**
	 * @return the element being shown
	 */
	public ElementImpl getElementInstance() {
		return elementInstance;
	}

	public void setElementInstance(ElementImpl elementInstance) {
		this.elementInstance = elementInstance;
	}

	/**
	 * Fills the model handed to the element's template.
	 */
	public abstract void prepareModel(ContextHandler contextHandler, IRenderModel renderModel) throws Exception;

	/**
	 * Handles an event sent to the element; does nothing by default.
	 */
	public void doHandleEvent(ContextHandler contextHandler, String eventName, String eventArgument) throws Exception {
		// no event handled by default
	}

	/**
	 * Handles a form posted to the element; does nothing by default.
	 */
	public void doHandleForm(ContextHandler contextHandler) throws Exception {
		// no form handled by default
	}
}
