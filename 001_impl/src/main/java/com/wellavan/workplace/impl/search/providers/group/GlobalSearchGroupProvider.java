/*
 * Drives a global search page. The query parameters are stored in the HTTP session, and the
 * searches that the user's branding allows are offered as radio options, each showing its hit
 * count for the stored query. On readyState it replaces the search button's listeners. It also
 * selects the first search with results and wires a change listener that re-runs the chosen
 * search. On a click, the new full-text value goes back into the session and a message reports the
 * result count.
 */
package com.wellavan.workplace.impl.search.providers.group;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.axvdocsearch.helpers.core.XMLHelper;
import com.axemble.axvdocsearch.helpers.core.xml.helper.exception.XMLHelperException;
import com.axemble.axvdocsearch.helpers.sdk.SearchHelper;
import com.axemble.axvdocsearch.modules.interfaces.ISearchModule;
import com.axemble.axvdocsearch.ui.core.providers.groups.SearchGroupProvider;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.impl.GenericResource;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.core.document.GenericDocument;
import com.axemble.vdp.ui.framework.components.events.ActionEvent;
import com.axemble.vdp.ui.framework.components.listeners.ActionListener;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractGroup;
import com.axemble.vdp.ui.framework.document.AbstractField;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.widgets.CtlButton;
import com.axemble.vdp.ui.framework.widgets.CtlRadioGroup;
import com.wellavan.workplace.impl.navigation.components.FacetOption;
import com.wellavan.workplace.impl.navigation.components.FacetSearchInputComponent;
import com.wellavan.workplace.impl.search.listeners.UpdateSearchChangeListener;
import com.wellavan.workplace.impl.search.providers.sheet.GlobalSearchSheetProvider;
import com.wellavan.workplace.impl.search.updater.SearchUpdater;
import com.wellavan.workplace.sdk.beans.IBranding;
import com.wellavan.workplace.sdk.exception.NoResultException;
import com.wellavan.workplace.sdk.exception.NoSingleResultException;
import com.wellavan.workplace.sdk.modules.IBrandingModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;
import com.vdoc.sdk.commons.ui.widget.CtlLocalizedHtmlText;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalSearchGroupProvider extends SearchGroupProvider {

	public static final String QUERY_PARAMETER = "query";
	public static final String ORIGINAL_QUERY_PARAMETER = "originalQuery";

	private static final Logger LOG = Logger.getLogger(GlobalSearchGroupProvider.class);

	/**
	 * searchName(context) is evaluated before the superclass constructor runs, so the "searchName"
	 * parameter is already on the context when that constructor executes.
	 */
	public GlobalSearchGroupProvider(INavigateContext context, CtlAbstractGroup abstractGroup) {
		this(context, abstractGroup, searchName(context));
	}

	private GlobalSearchGroupProvider(INavigateContext context, CtlAbstractGroup abstractGroup, String searchName) {
		super(context, abstractGroup);
		final String query = context.getParameterString(QUERY_PARAMETER);
		final String originalQuery = context.getParameterString(ORIGINAL_QUERY_PARAMETER);
		// The session keeps the raw query, and readyState and getSize later read it from there.
		// The original query is stored URL-encoded as UTF-8.
		Navigator.getNavigator().getExecutionContext().getRequest().getSession().setAttribute(QUERY_PARAMETER, query);
		try {
			Navigator.getNavigator().getExecutionContext().getRequest().getSession()
					.setAttribute(ORIGINAL_QUERY_PARAMETER, URLEncoder.encode(originalQuery, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			LOG.error(e);
		}
	}

	/**
	 * Picks the first search in label order. When no search is available, or loading fails, it
	 * returns "" and sets no parameter.
	 */
	private static String searchName(INavigateContext ictx) {
		String searchName = "";
		try {
			List<Search> searches = getSearches();
			if (!searches.isEmpty()) {
				Search search = searches.get(0);
				searchName = search.getName();
				ictx.setParameter("searchName", searchName);
			}
		} catch (XMLHelperException e) {
			LOG.error(e);
		}
		return searchName;
	}

	/**
	 * return the number of docs
	 */
	public static int getSize(IContext userContext, String query, Search search) {

		// The count covers only the "default" result list. A null or empty map, or a missing
		// "default" key, gives 0.
		ISearchModule searchModule = SearchHelper.getSearchModule(userContext, new HashMap<>(),
				search.getName());
		searchModule.addConstraint("contents", query);
		Map<String, List<Document>> mapDocs = searchModule.evaluate();

		int size;
		if (mapDocs == null || mapDocs.isEmpty() || mapDocs.get("default") == null) {
			size = 0;
		} else {
			size = mapDocs.get("default").size();
		}

		return size;

	}

	/**
	 * The searches listed by the logged-on user's branding, with names that fail to load skipped,
	 * sorted by their localized labels. If no single branding is found, the error is logged and an
	 * empty list is returned. The workflow module is released in every case, and the branding
	 * module is closed by the try-with-resources.
	 */
	private static List<Search> getSearches() throws XMLHelperException {
		List<Search> availableSearches = new ArrayList<Search>();

		final IWorkflowModule workflowModule = Modules.getWorkflowModule();
		try { 	      
			try (IBrandingModule brandingModule = WorkplaceModuleFactory.getBrandingModule()) {				
				IBranding branding = brandingModule.getBrandingForUser(workflowModule.getLoggedOnUser());
				List<String> searchNameList = branding.getAvailableSearches();
				for (String searchName : searchNameList) {
					Search search = XMLHelper.loadSearch(searchName);
					if (search != null) {
						availableSearches.add(search);
					}
				}

				Collections.sort(availableSearches, new Comparator<Search>() {
					@Override
					public int compare(Search search1, Search search2) {
						// The sort compares the localized label strings, not the label keys, so
						// the order follows the display language.
						return workflowModule.getStaticString(search1.getLabel())
								.compareTo(workflowModule.getStaticString(search2.getLabel()));
					}
				});
			}

		} catch (NoResultException | NoSingleResultException e1) {
			LOG.error(e1);
		} finally {
			Modules.releaseModule(workflowModule);
		}

		return availableSearches;

	}

	@Override
	public void readyState() {
		super.readyState();

		CtlButton searchButton = (CtlButton) this.getIncludedSheet().getSheet().getButtonsContainer().get("search");
		// The existing listeners are removed so that only InitSearchListener handles the click.
		searchButton.removeActionListeners();
		searchButton.addActionListener(new InitSearchListener(this.getIncludedSheet().getResource()));

		// Radio field to choose from different search
		final IWorkflowModule workflowModule = Modules.getWorkflowModule();
		try {

			// The searches are evaluated once each here, so a page with many searches runs one
			// query per option.
			List<Search> searches = getSearches();

			final CtlRadioGroup radioGroup = new CtlRadioGroup();
			((GlobalSearchSheetProvider) this.getIncludedSheet()).setRadioGroup(radioGroup);
			FacetSearchInputComponent facetSearchInputComponent = new FacetSearchInputComponent();
			facetSearchInputComponent.setPresentationMode("inline");

			radioGroup.setInputComponent(facetSearchInputComponent);

			String query = (String) Navigator.getNavigator().getExecutionContext().getRequest().getSession()
					.getAttribute(QUERY_PARAMETER);

			int size;
			for (Search search : searches) {
				FacetOption searchOption = new FacetOption(search, this.getStaticString(search.getLabel()));
				size = getSize(workflowModule.getLoggedOnUserContext(), query, search);
				searchOption.setCount(size);
				radioGroup.addOption(searchOption);
				// ensure selected search is a search with at least one doc
				if (size != 0)
					updateSelectedSearch(radioGroup, search);
				searchOption.setSearch(search);
			}

			radioGroup.showResetButton(false);
			// The change listener is added only after the options and the initial selection are in
			// place.
			radioGroup.setThrowEvents(true);
			radioGroup.addChangeListener(new UpdateSearchChangeListener(this));
		} catch (XMLHelperException e) {
			LOG.error(e);
		} finally {
			Modules.releaseModule(workflowModule);
		}
	}

	/**
	 * Selects the search and runs it right away through a SearchUpdater.
	 */
	private void updateSelectedSearch(CtlRadioGroup radioGroup, Search search) {
		if (radioGroup.getSelectedOption() == null) {
			radioGroup.setSelectedKey(search);
			SearchUpdater searchUpdater = new SearchUpdater(this);
			searchUpdater.updateSearch(search);
		}
	}

	/**
	 * Handles the search button. It runs the search, then saves the entered full text as the
	 * session query. If an option is selected, it shows a localized message with the result count
	 * for that query.
	 */
	private class InitSearchListener implements ActionListener {

		private final IResource resource;

		public InitSearchListener(IResource resource) {
			this.resource = resource;
		}

		@Override
		public void onClick(ActionEvent actionEvent) {
			// The search runs before the query is read back, so the session value is updated after
			// the execution.
			executeSearch();

			try {
				// the underlying document is not exposed, read it by reflection
				Field field = GenericResource.class.getDeclaredField("document");
				field.setAccessible(true);
				Object document = field.get(this.resource);
				GenericDocument gd = (GenericDocument) document;
				AbstractField fullTextField = gd.getAbstractFieldByName("contents");
				String fullText = (String) fullTextField.getValue();
				Navigator.getNavigator().getExecutionContext().getRequest().getSession().setAttribute(QUERY_PARAMETER,
						fullText);
			} catch (NoSuchFieldException | IllegalAccessException e) {
				LOG.error(e);
			}
			// The message counts the selected search's results for the query saved above.
			if (((GlobalSearchSheetProvider) getIncludedSheet()).getRadioGroup().getSelectedOption() != null) {
				String sizeString = (new Integer(getSize(getIncludedView().getLoggedOnContext(),
						(String) Navigator.getNavigator().getExecutionContext().getRequest().getSession().getAttribute(QUERY_PARAMETER),
						search))).toString();
				// The message arguments are the count and the search's localized label, in that
				// order.
				CtlLocalizedHtmlText info = new CtlLocalizedHtmlText("LG_WP_INFO_SEARCH",
						new String[] { sizeString, getStaticString(search.getLabel()) });

				GlobalSearchGroupProvider.this.getIncludedView().getView().setInformation(info);
			}
		}
	}
}
