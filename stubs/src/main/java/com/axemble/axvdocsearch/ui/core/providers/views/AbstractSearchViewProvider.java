/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.ui.core.providers.views;

import com.axemble.axvdocsearch.core.beans.CustomTag;
import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.core.beans.Index;
import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.axvdocsearch.core.beans.Template;
import com.axemble.axvdocsearch.extensions.base.implementation.ISearchExtension;
import com.axemble.axvdocsearch.extensions.interfaces.IResourceSearchExtension3;
import com.axemble.axvdocsearch.helpers.core.XMLHelper;
import com.axemble.axvdocsearch.helpers.core.xml.helper.exception.XMLHelperException;
import com.axemble.axvdocsearch.helpers.ui.SearchExtensionFactory;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.providers.BaseViewProvider;
import com.axemble.vdp.ui.core.providers.ICollectionViewProvider;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * The result view of a search: one line per result document, holding its tag values, which the
 * search extension may customize. The search is the one named by the context parameter
 * "searchName".
 */
public abstract class AbstractSearchViewProvider extends BaseViewProvider implements ICollectionViewProvider<Document> {

	private static final Logger LOG = Logger.getLogger(AbstractSearchViewProvider.class);

	private Search search;
	private ISearchExtension searchExtension;
	private String searchTemplate;
	private List<Document> documents = new ArrayList<>();

	public AbstractSearchViewProvider(INavigateContext context, CtlAbstractView view) {
		super(context, view);
		String searchName = context == null ? null : context.getParameterString("searchName");
		if (searchName != null && !searchName.isEmpty()) {
			try {
				setSearch(XMLHelper.loadSearch(searchName));
			} catch (XMLHelperException e) {
				LOG.error(e.getMessage(), e);
			}
		}
	}

	public Search getSearch() {
		return search;
	}

	/**
	 * Sets the search; the results are emptied until the next search runs.
	 */
	public void setSearch(Search search) {
		this.search = search;
		this.searchExtension = search == null ? null : SearchExtensionFactory.getWorkingSearchExtension(search);
		this.documents = new ArrayList<>();
	}

	/**
	 * The results to show.
	 */
	public void setDocuments(List<Document> documents) {
		this.documents = new ArrayList<>(documents);
	}

	/**
	 * The result template: the one the extension names, else the search's first one (null when it
	 * has none).
	 */
	public void updateSearchTemplate() {
		searchTemplate = null;
		if (searchExtension instanceof IResourceSearchExtension3) {
			searchTemplate = ((IResourceSearchExtension3) searchExtension).getCustomTemplate();
		}
		if (searchTemplate == null && search != null && !search.getView().getcTemplates().isEmpty()) {
			Template first = search.getView().getcTemplates().get(0);
			searchTemplate = first.getName();
		}
	}

	/**
	 * The column names: the tags of the search's indexes.
	 */
	public Collection<String> getColumns() {
		Set<String> columns = new LinkedHashSet<>();
		if (search != null) {
			for (Index index : search.getCIndex()) {
				for (CustomTag tag : index.getCCustomTag(true)) {
					columns.add(tag.getName());
				}
			}
		}
		return columns;
	}

	@Override
	public Collection<Document> getObjects() {
		return documents;
	}

	@Override
	public ViewModelItem fetchLine(Document document) {
		ViewModelItem item = new ViewModelItem(document.getSourceId());
		for (Map.Entry<String, Object> value : document.getMCustomValues().entrySet()) {
			item.setValue(value.getKey(), value.getValue());
		}
		if (searchExtension != null) {
			searchExtension.customizeViewModelItem(item, document);
		}
		return item;
	}
}
