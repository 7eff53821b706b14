/*
 * Builds the model of a shortcut bar link by resolving its href property, dropping the target
 * attribute for script, mail and phone links, and localizing the label when it is an "LG_" key.
 */
package com.wellavan.workplace.impl.ezs.components.controllers;

import com.axemble.easysite.dao.domain.impl.ElementImpl;
import com.axemble.easysite.mvc.controllers.AbstractElementController;
import com.axemble.easysite.services.EasySiteServiceAccess;
import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;

/**
 * The shortcut bar link controller
 */
public class ShortcutBarLinkController extends AbstractElementController {

	@Override
	public void prepareModel(ContextHandler handler, IRenderModel modelToBuild)
			throws Exception {
		ElementImpl eli = getElementInstance();

		// The link
		String href = eli.getPropertyValue("href", null);
		// Expressions are evaluated before the URL is resolved against the context, so the
		// resolver sees the final path.
		href = handler.evaluateExpressions(href);
		href = EasySiteServiceAccess.getResourceUrlByContext(href, handler);	
		modelToBuild.setValue("href", href);

		// The target attribute
		if(href.toLowerCase().startsWith("javascript:")
				|| href.toLowerCase().startsWith("mailto:")
				|| href.toLowerCase().startsWith("tel:")) {
			// The scheme check is case-insensitive, so "MailTo:" also matches; other links keep
			// whatever target the model holds.
			modelToBuild.removeValue("target");
		}

		// The label
		String label = eli.getPropertyValue("label", null);

		// A label without the "LG_" prefix stays in the model as stored; an "LG_" label is
		// replaced by the site's static string for that key.
		if (label.startsWith("LG_")) {
			modelToBuild.setValue("label", EzsToken.getSiteModule().getStaticString(label));
		}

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
