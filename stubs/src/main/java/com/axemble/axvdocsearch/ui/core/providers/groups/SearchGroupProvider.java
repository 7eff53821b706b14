/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.ui.core.providers.groups;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.axvdocsearch.core.beans.SearchElement;
import com.axemble.axvdocsearch.extensions.interfaces.IResourceSearchExtension3;
import com.axemble.axvdocsearch.helpers.core.XMLHelper;
import com.axemble.axvdocsearch.helpers.core.xml.helper.exception.XMLHelperException;
import com.axemble.axvdocsearch.helpers.sdk.SearchHelper;
import com.axemble.axvdocsearch.modules.interfaces.ISearchModule;
import com.axemble.axvdocsearch.ui.core.providers.sheets.SearchSheetProvider;
import com.axemble.axvdocsearch.ui.core.providers.views.AbstractSearchViewProvider;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * A search screen: a form (the included sheet) and a result view (the included view). The
 * search is the one named by the context parameter "searchName".
 */
public class SearchGroupProvider {

	private static final Logger LOG = Logger.getLogger(SearchGroupProvider.class);

	private final INavigateContext context;
	private final CtlAbstractGroup group;
	protected Search search;
	private SearchSheetProvider includedSheet;
	private AbstractSearchViewProvider includedView;

	public SearchGroupProvider(INavigateContext context, CtlAbstractGroup group) {
		this.context = context;
		this.group = group;
		String searchName = context == null ? null : context.getParameterString("searchName");
		if (searchName != null && !searchName.isEmpty()) {
			try {
				search = XMLHelper.loadSearch(searchName);
			} catch (XMLHelperException e) {
				LOG.error(e.getMessage(), e);
			}
		}
	}

	public INavigateContext getContext() {
		return context;
	}

	public CtlAbstractGroup getGroup() {
		return group;
	}

	public Search getSearch() {
		return search;
	}

	public void setSearch(Search search) {
		this.search = search;
	}

	public SearchSheetProvider getIncludedSheet() {
		return includedSheet;
	}

	public AbstractSearchViewProvider getIncludedView() {
		return includedView;
	}

	/**
	 * Set by the screen that includes the form and the view.
	 */
	public void setIncludedSheet(SearchSheetProvider includedSheet) {
		this.includedSheet = includedSheet;
	}

	public void setIncludedView(AbstractSearchViewProvider includedView) {
		this.includedView = includedView;
	}

	/**
	 * Called once the screen is built; nothing by default.
	 */
	public void readyState() {
		// nothing by default
	}

	/**
	 * Runs the search with the form's filter values (as the search extension prepares them) and
	 * gives the results to the view.
	 */
	public void executeSearch() {
		if (search == null) {
			return;
		}
		ISearchModule searchModule = SearchHelper.getSearchModule(Modules.getWorkflowModule().getLoggedOnUserContext(), null,
				search.getName());
		try {
			if (includedSheet != null) {
				Map<String, SearchElement> elements = includedSheet.getSearchElements();
				if (includedSheet.getSearchExtension() instanceof IResourceSearchExtension3) {
					elements = ((IResourceSearchExtension3) includedSheet.getSearchExtension()).prepareFilters(elements);
				}
				for (SearchElement element : elements.values()) {
					searchModule.addConstraint(element.getName(), ISearchModule.CONTENTS, element.getValue(), true);
				}
			}
			Map<String, List<Document>> results = searchModule.evaluate();
			List<Document> documents = results.get("default");
			if (includedView != null) {
				includedView.setDocuments(documents == null ? new ArrayList<Document>() : documents);
			}
		} finally {
			SearchHelper.releaseModule(searchModule);
		}
	}

	public String getStaticString(String key) {
		return Modules.getWorkflowModule().getStaticString(key);
	}
}
