/*
 * Renders the global search control by filling the GlobalSearch.html template with a search input
 * component and a localized button title. The input's placeholder comes from the navigation's
 * "placeHolder" parameter, which render passes through getPlaceHolderFromContext so that any
 * expressions in it are evaluated against the current site request's ContextHandler before the
 * component receives it.
 */
package com.wellavan.workplace.impl.navigation.providers.screen;

import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdoc.sdk.navigations.BaseNavigation;
import com.axemble.vdp.ui.framework.template.TemplateWriter;
import com.wellavan.workplace.impl.navigation.components.GlobalSearchComponent;

import org.apache.commons.lang.StringUtils;

public class GlobalSearchNavigation extends BaseNavigation {

	public GlobalSearchNavigation(INavigateContext context) {
		super(context);
	}

	@Override
	public IWritable render() throws RenderException {
		TemplateWriter templateWriter = getCtrlTemplateWriter("../custom/controls/GlobalSearch.html");
		String placeHolder = getPlaceHolderFromContext();
		
		GlobalSearchComponent globalSearchComponent = new GlobalSearchComponent();
		globalSearchComponent.setPlaceHolder(placeHolder);
		
		templateWriter.setEntry("globalSearchInput", globalSearchComponent);
		// The button title reuses the static string LG_RUN_AGAIN rather than a search-specific
		// label.
		templateWriter.setEntry("globalSearchButtonTitle", getStaticString("LG_RUN_AGAIN"));
		
		return templateWriter;
	}

	/**
	 * Returns the raw parameter unchanged when it is empty or when no site module or execution
	 * context is available; otherwise it evaluates expressions through the ContextHandler stored
	 * as a request attribute under ContextHandler.KEY.
	 */
	private String getPlaceHolderFromContext() {
		String placeHolder = getContext().getParameterString("placeHolder");
		
		if(StringUtils.isNotEmpty(placeHolder)) {
			if(EzsToken.getSiteModule()!=null && EzsToken.getSiteModule().getExecutionContext()!=null) {
				IExecutionContext context = EzsToken.getSiteModule().getExecutionContext();
				
				ContextHandler contextHandler = (ContextHandler) context.getRequest().getAttribute(ContextHandler.KEY);
				
				placeHolder = contextHandler.evaluateExpressions(placeHolder);
			}
		}
		return placeHolder;
	}

}
