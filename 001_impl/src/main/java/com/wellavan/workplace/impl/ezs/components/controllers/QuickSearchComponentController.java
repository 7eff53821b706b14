package com.wellavan.workplace.impl.ezs.components.controllers;

import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.axvdocsearch.core.beans.Template;
import com.axemble.axvdocsearch.helpers.core.XMLHelper;
import com.axemble.easysite.mvc.controllers.AbstractElementController;
import com.axemble.easysite.services.EasySiteServiceAccess;
import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.interfaces.IRenderModel;
import com.axemble.vdoc.sdk.modules.ISiteModule;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.RandomStringUtils;
import org.codehaus.jettison.json.JSONObject;

/**
 * Quick search controller
 */
public class QuickSearchComponentController extends AbstractElementController {

	/** The generated ID */
	public static final String ID_FIELD = "id";
	
	/** The search title */
	public static final String TITLE_FIELD = "title";
	
	/** The search place holder */
	public static final String PLACE_HOLDER_FIELD = "placeHolder";
	
	/** The search name */
	public static final String SEARCH_NAME_FIELD = "searchName";

	/** The template name */
	public static final String TEMPLATE_NAME_FIELD = "templateName";

	/** The search field */
	public static final String SEARCH_FIELD_FIELD = "searchField";

	/** The min length */
	public static final String MIN_LENGTH_FIELD = "minLength";

	/** The custom link */
	public static final String CUSTOM_LINK_FIELD = "customLink";

	/** The custom link label */
	public static final String CUSTOM_LINK_LABEL = "customLinkLabel";

	/** The size of the generated ID */
	private static final int ID_LENGTH = 15;

	/**
	 * Builds the view model: a random ID, the translated search title and placeholder, a JSON
	 * configuration string, and the resolved custom link.
	 */
	@Override
	public void prepareModel(ContextHandler pContext, IRenderModel pModel)
			throws Exception {
		ISiteModule siteContext = EzsToken.getSiteModule();

		// The ID
		String id = RandomStringUtils.randomAlphabetic(ID_LENGTH);
		// The same ID goes into the model and into the JSON configuration, so both carry the same
		// value.
		pModel.setValue(ID_FIELD, id);

		// The title
		Search search = XMLHelper.loadSearch((String) pModel.getValue(SEARCH_NAME_FIELD));
		// The search label is used as a static-string key for the title.
		pModel.setValue(TITLE_FIELD, siteContext.getStaticString(search.getLabel()));

		// The place holder
		String placeHolder = (String) pModel.getValue(PLACE_HOLDER_FIELD);

		// A blank placeholder is left as stored and is not looked up as a static string.
		if (StringUtils.isNotBlank(placeHolder)) {
			pModel.setValue(PLACE_HOLDER_FIELD, siteContext
					.getStaticString(placeHolder));
		}

		// The global JSON object
		JSONObject configuration = new JSONObject();
		configuration.put(ID_FIELD, id);
		configuration.put(SEARCH_NAME_FIELD, getElementInstance()
				.getPropertyValue(SEARCH_NAME_FIELD));
		configuration.put(SEARCH_FIELD_FIELD, getElementInstance()
				.getPropertyValue(SEARCH_FIELD_FIELD));
		// The property must parse as an integer. If it is missing or not numeric, parseInt throws
		// and the whole model preparation fails.
		configuration.put(MIN_LENGTH_FIELD, Integer.parseInt(getElementInstance()
				.getPropertyValue(MIN_LENGTH_FIELD)));

		// The template content
		String content = "";
		// The loop never breaks, so if several templates share the name, the last one wins. If
		// none matches, the template content stays empty.
		for (Template template : search.getView().getcTemplates()) {
			if (template.getName()
					.equals(getElementInstance().getPropertyValue(TEMPLATE_NAME_FIELD))) {
				content = template.getContent();
			}
		}

		configuration.put("template", content);

		// The model values
		pModel.setValue("configuration", configuration.toString());

		// Compute the real custom link
		computeCustomLinkHref(pContext, pModel);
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

	/**
	 * Computes the custom link HREF
	 * @param pHandler
	 * @param pRenderModel
	 */
	private void computeCustomLinkHref(ContextHandler pHandler,
			IRenderModel pRenderModel) {
		// The link
		String customLink = getElementInstance().getPropertyValue(CUSTOM_LINK_FIELD);

		// An empty custom link leaves both the link and its label in the model as they were.
		if (StringUtils.isNotEmpty(customLink)) {
			// Expressions are evaluated before the resource URL is resolved, so the resolved URL
			// includes the substituted values.
			customLink = pHandler.evaluateExpressions(customLink);
			customLink = EasySiteServiceAccess.getResourceUrlByContext(customLink,
					pHandler);
			pRenderModel.setValue(CUSTOM_LINK_FIELD, customLink);

			// The label
			String label = getElementInstance().getPropertyValue(
					CUSTOM_LINK_LABEL, null);
			// Only labels starting with "LG_" are looked up as static strings. Any other label
			// stays as stored.
			if (StringUtils.startsWith(label, "LG_")) {
				pRenderModel.setValue(CUSTOM_LINK_LABEL, EzsToken
						.getSiteModule().getStaticString(label));
			}
		}
	}
}
