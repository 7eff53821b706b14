/*
 * Answers an HTTP request with a JSON body instead of a view. Anonymous users get an error object.
 * Any other user gets a "success" object holding a "data" array of matching documents and a
 * "template" string. The query, search field, search name and template name all come from request
 * parameters. doProcess stores the request in a field before anything else runs, because every
 * parameter getter and helper reads that field.
 */
package com.wellavan.workplace.impl.search.controllers;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.axvdocsearch.core.beans.Template;
import com.axemble.axvdocsearch.helpers.core.XMLHelper;
import com.axemble.axvdocsearch.helpers.core.xml.helper.exception.XMLHelperException;
import com.axemble.axvdocsearch.helpers.sdk.SearchHelper;
import com.axemble.axvdocsearch.modules.interfaces.ISearchModule;
import com.axemble.vdoc.sdk.controllers.BaseController;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdoc.sdk.utils.Logger;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * Controller that performs a search. This controller does not return a view,
 * but rather Json data which will be used in the search results.
 *
 */
public class SearchController extends BaseController {
	private static final Logger LOG = Logger.getLogger(SearchController.class);
	private static final int DEFAULT_MAX_RESULT_COUNT = 500;
	/**
	 * Assigned at the start of doProcess; the parameter getters and the search helpers read it, so
	 * they depend on doProcess having run first.
	 */
	private IExecutionContext.IRequest request;

	/**
	 * Left empty: all request reading happens in doProcess, after the request has been stored in
	 * the field.
	 */
	@Override
	public void parseRequest(IExecutionContext.IRequest request) throws IOException {
	}

	@Override
	public IExecutionContext doProcess(IExecutionContext ec) throws IOException {
		this.request = ec.getRequest();
		JSONObject jsonObject = new JSONObject();
		// Anonymous users get {"type":"error","message":"user not logged in"} and no search is
		// run.
		if (getWorkflowModule().getLoggedOnUser().isAnonymous()) {
			try {
				jsonObject.put("type", "error");
				jsonObject.put("message", "user not logged in");
			} catch (JSONException e) {
				LOG.error(e);
			}
		} else {
			// Fills "type", "data" and "template" on the same object that is written out below.
			getJsonForAllowedUser(jsonObject);
		}
		ec.getResponse().setContentType("application/json");
		// try-with-resources closes the response writer once the JSON text has been written.
		try (PrintWriter writer = ec.getResponse().getWriter();) {
			writer.write(jsonObject.toString());
			writer.flush();
		}

		return ec;
	}

	private void getJsonForAllowedUser(JSONObject jsonObject) {
		try {
			JSONArray array = getSearchedJsonArray();
			jsonObject.put("type", "success");
			jsonObject.put("data", array);
			// The search definition is loaded a second time by the same name to find the template.
			// If this throws, "type" and "data" are already set but "template" is missing.
			Search search = XMLHelper.loadSearch(getSearchName());
			List<Template> templates = search.getView().getcTemplates();
			String templateContent = "";
			// The last template whose name equals the templateName parameter wins; with no match
			// the template is an empty string.
			for (Template template : templates) {
				if(template.getName().equals(request.getParameter("templateName"))) {
					templateContent = template.getContent();
				}
			}
			
			jsonObject.put("template", templateContent);
		} catch (JSONException | XMLHelperException e) {
			LOG.error(e);
		}
	}

	private JSONArray getSearchedJsonArray() throws JSONException {
		JSONArray array = new JSONArray();
		String query = this.request.getParameter("query");
		// A null or empty query skips the search and returns an empty array, so "data" is [].
		if (StringUtils.isNotEmpty(query)) {
			Map<String, Object> constraints = new HashMap<>();
			// The constraint key is the searchField parameter, and the query is lower-cased before
			// matching.
			constraints.put(getSearchFieldName(), query.toLowerCase());
			Map<String, Object> params = new HashMap<>();
			params.put("MAX_RESULTS_COUNT", getMaxResultsCount());
			// Passes "contents" as the i18n argument and true for accent handling, capped by
			// getMaxResultsCount.
			List<Document> docs = search(getWorkflowModule().getLoggedOnUserContext(), getSearchName(), constraints, params, "contents", true);
			for (Document doc : docs) {
				Map<String, Object> customValues = doc.getMCustomValues();
				JSONObject jsonObject = getJsonObject(customValues);
				JSONObject link = new JSONObject();
				// Each result gets a nested object, e.g. {"link":{"href":<HYPERLINK value>}},
				// beside its custom values.
				link.put("href", customValues.get("HYPERLINK"));
				jsonObject.put("link", link);
				array.put(jsonObject);
			}
		}
		return array;
	}

	/**
	 * Returns 500 unless a subclass overrides it; the value is sent as the MAX_RESULTS_COUNT
	 * search parameter.
	 */
	protected int getMaxResultsCount() {
		return SearchController.DEFAULT_MAX_RESULT_COUNT;
	}

	protected String getSearchFieldName() {
		return request.getParameter("searchField");
	}

	/**
	 * Each document's custom-value map becomes one JSON object, one key per entry; subclasses can
	 * reshape it.
	 */
	protected JSONObject getJsonObject(Map<String, Object> customValues) {
		return new JSONObject(customValues);
	}

	protected String getSearchName() {
		return request.getParameter("searchName");
	}

	/**
	 * Builds a search module for the named search, adds one constraint per map entry, evaluates it
	 * and keeps only the "default" result group.
	 */
	private List<Document> search(IContext context, String searchName, Map<String, Object> constraints, Map<String, Object> params, String i18n, boolean accent) {
		ISearchModule searchModuleLocal = SearchHelper.getSearchModule(context, params, searchName);
		for (String key : constraints.keySet()) {
			searchModuleLocal.addConstraint(key, i18n, constraints.get(key), accent);
		}
		Map<String, List<Document>> mapDocs = searchModuleLocal.evaluate();

		// A null or empty result map, or one without a "default" group, gives an empty list rather
		// than null.
		if (mapDocs != null && !mapDocs.isEmpty() && mapDocs.get("default") != null) {
			return mapDocs.get("default");
		}
		return new ArrayList<>();
	}
}
