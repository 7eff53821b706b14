package com.wellavan.workplace.impl.ezs.components.controllers;

import com.axemble.easysite.dao.domain.impl.ElementImpl;
import com.axemble.easysite.mvc.controllers.AbstractElementController;
import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * The shortcut bar launcher menu controller
 */
public class ShortcutBarLauncherController extends AbstractElementController {

	/** The generated ID */
	public static final String ID_FIELD = "id";
	
	/** The launcher label */
	public static final String LABEL_FIELD = "label";
	
	/** The size of the generated ID */
	private static final int ID_LENGTH = 15;
	
	/**
	 * Translates an "LG_" label into its static string and assigns a new 15-letter random ID on
	 * every render.
	 */
	@Override
	public void prepareModel(ContextHandler pCtx, IRenderModel modelToBuild)
			throws Exception {
		// Get the element
		ElementImpl eli = getElementInstance();

		// The label
		String label = eli.getPropertyValue(LABEL_FIELD, null);

		// Only labels with the "LG_" prefix are treated as static-string keys. Other labels stay
		// in the model unchanged.
		if (label.startsWith("LG_")) {
			modelToBuild.setValue(LABEL_FIELD, EzsToken.getSiteModule()
					.getStaticString(label));
		}

		// The ID
		String id = RandomStringUtils.randomAlphabetic(ID_LENGTH);
		// The ID differs on each render, so nothing may depend on it staying stable across
		// requests.
		modelToBuild.setValue(ID_FIELD, id);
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
