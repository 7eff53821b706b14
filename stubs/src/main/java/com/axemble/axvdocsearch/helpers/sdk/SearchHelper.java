/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.helpers.sdk;

import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.axvdocsearch.helpers.core.XMLHelper;
import com.axemble.axvdocsearch.helpers.core.xml.helper.exception.XMLHelperException;
import com.axemble.axvdocsearch.modules.impl.SearchModuleImpl;
import com.axemble.axvdocsearch.modules.interfaces.ISearchModule;
import com.axemble.vdoc.sdk.interfaces.IContext;

import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Gives search modules.
 */
public class SearchHelper {

	private static final Logger LOG = Logger.getLogger(SearchHelper.class);

	/**
	 * A search module running the named search for the context's user.
	 *
	 * @param parameters parameters overriding the search's own (e.g. MAX_RESULTS_COUNT); may be null
	 * @param searchName a search definition; an unknown one finds nothing
	 */
	public static ISearchModule getSearchModule(IContext context, Map<String, Object> parameters, String searchName) {
		Search search = null;
		try {
			search = XMLHelper.loadSearch(searchName);
		} catch (XMLHelperException e) {
			LOG.error(e.getMessage(), e);
		}
		if (search == null) {
			LOG.warn("No search definition named " + searchName);
		}
		return new SearchModuleImpl(context, parameters, search);
	}

	/**
	 * Nothing to free for an in-memory module.
	 */
	public static void releaseModule(ISearchModule searchModule) {
		// nothing to release
	}
}
