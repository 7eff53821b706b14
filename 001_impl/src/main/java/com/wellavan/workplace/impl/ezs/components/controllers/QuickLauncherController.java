/*
 * Fills an element's render model with a device-dependent CSS class, a random alphabetic id and
 * the site URL, and ignores events and forms.
 */
package com.wellavan.workplace.impl.ezs.components.controllers;

import com.axemble.commons.utils.ClientHelper;
import com.axemble.easysite.mvc.controllers.AbstractElementController;
import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * Quick launcher controller
 */
public class QuickLauncherController extends AbstractElementController {
	
	/** The size of the generated ID */
	protected static final int ID_LENGTH = 15;

	@Override
	public void prepareModel(ContextHandler context, IRenderModel model)
			throws Exception {
		// The class value starts with a space so the template can append it after other classes;
		// mobile user agents get the mobile variant, and every other agent gets the desktop one.
		String cssClass;
		if (ClientHelper.isMobile(context.getExecutionContext().getUserAgent())) {
			cssClass = " apps-menu-mobile";
		} else {
			cssClass = " apps-menu-desktop";
		}
		model.setValue("cssClass", cssClass);
	    // A new 15-letter id is drawn on each render, so it differs between page loads.
	    model.setValue("id", RandomStringUtils.randomAlphabetic(ID_LENGTH));
	    model.setValue("siteUrl", EzsToken.getSiteModule().getExecutionContext().getSiteUrl()); 
	}

	@Override
	public void doHandleEvent(ContextHandler contextHandler, String eventName, String eventArgument)
			throws Exception {
		// No handled events

	}

	@Override
	public void doHandleForm(ContextHandler contextHandler) throws Exception {
		// No handled form

	}

}
