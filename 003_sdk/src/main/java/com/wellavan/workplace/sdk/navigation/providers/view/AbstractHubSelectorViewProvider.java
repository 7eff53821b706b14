package com.wellavan.workplace.sdk.navigation.providers.view;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.helpers.sdk.SearchHelper;
import com.axemble.axvdocsearch.modules.interfaces.ISearchModule;
import com.axemble.commons.collections.OrderedMap;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.providers.BaseViewProvider;
import com.axemble.vdoc.sdk.structs.ExternalElement;
import com.axemble.vdp.ui.core.providers.IBasicViewProvider;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.axemble.vdp.ui.framework.widgets.filter.CtlGlobalFilter;
import com.wellavan.workplace.sdk.dto.hub.IHubElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractHubSelectorViewProvider<T extends IHubElement> extends BaseViewProvider
		implements IBasicViewProvider<ExternalElement>, FetchLineUtilCapable<T> {

	protected static final String FIELD_LABEL = "label";
	/**
	 * Evaluated once, right after the superclass constructor returns, so the workflow module must
	 * already be available then.
	 */
	protected final IContext userContext = this.getWorkflowModule().getLoggedOnUserContext();
	private OrderedMap<ExternalElement, Document> objects;

	public AbstractHubSelectorViewProvider(INavigateContext context, CtlAbstractView view) {
		super(context, view);
	}

	@Override
	public void init() {
		super.init();
		this.objects = new OrderedMap<>();
	}

	public void beforeFetch() {

		// Retrieve filter
		CtlGlobalFilter globalFilter = getView().getGlobalFilter();
		String filter = null;
		// An empty label leaves filter null, and then no contents constraint is added.
		if (StringUtils.isNotEmpty(globalFilter.getLabel())) {
			filter = globalFilter.getLabel();
		}

		// Compute boundaries according to pagination
		int first = (getView().getPageIndex() - 1) * getView().getRowsPerPage();
		int last = first + getView().getRowsPerPage();

		// Query elements
		List<Document> documents = getDocuments(filter);

		// The map is replaced, not cleared, so it only ever holds the current page.
		this.objects = getObjects(documents, first, last);
	}

	protected List<Document> getDocuments(String filter) {
		ISearchModule iSearchModule = SearchHelper.getSearchModule(this.userContext, new HashMap<>(),
				getSearchName());
		try {
			if (StringUtils.isNotBlank(filter)) {
				// Lower-cased and wrapped in wildcards so the text matches anywhere in the
				// contents. For example, "Ab" becomes "*ab*".
				iSearchModule.addConstraint("contents", "contents", "*" + filter.toLowerCase() + "*", true);
			}

			addConstraint(iSearchModule);

			// sorting order 1 is evaluated as ascending
			Map<String, List<Document>> mCDocument = iSearchModule.evaluate(getSearchSortingColumnName(),
					getListView().getCurrentSortingColumn().getSortingOrder() == 1);

			if (mCDocument == null || mCDocument.isEmpty()) {
				return Collections.emptyList();
			} else {
				// Only the first result list is used.
				return mCDocument.values().iterator().next();
			}
		} finally {
			SearchHelper.releaseModule(iSearchModule);
		}
	}

	/**
	 * Converts the provided documents as elements to display in the view.
	 * 
	 * @param documents
	 * @param first
	 * @param last
	 * @return
	 */
	protected OrderedMap<ExternalElement, Document> getObjects(List<Document> documents, int first, int last) {
		OrderedMap<ExternalElement, Document> page = new OrderedMap<>();
		if (first >= documents.size()) {
			return page;
		}

		// Only last is clamped to the size. With 45 documents, first 40 and last 60 give indexes
		// 40 to 44. A first at or beyond the size gives an empty page.
		List<Document> pageDocument = documents.subList(first,
				(last > documents.size()) ? documents.size() : last);

		for (Document document : pageDocument) {
			T element = wrap(document);
			page.put(element.toExternalElement(), document);
		}

		return page;
	}

	/**
	 * Adds the relevant constraint to the provided {@link ISearchModule}.
	 * 
	 * @param iSearchModule
	 */
	protected abstract void addConstraint(ISearchModule iSearchModule);

	/**
	 * Returns the name of the search to use.
	 * 
	 * @return
	 */
	protected abstract String getSearchName();

	/**
	 * Returns the name of the field to sort on the elements.
	 * 
	 * @return
	 */
	protected abstract String getSearchSortingColumnName();

	@Override
	public ViewModelItem fetchLine(ExternalElement object) {
		// Only elements of the current page are found here, and others are loaded by URI.
		Document document = this.objects.get(object);
		T element = null;
		if (document != null) {
			element = wrap(document);
		}
		return FetchLineUtil.fetchLine(object, element, this);
	}

	/**
	 * Fetches values to a {@link ViewModelItem} in case the provided element is not null.
	 * 
	 * @param viewModelItem
	 * @param element
	 */
	protected abstract void fetchLine(ViewModelItem viewModelItem, T element);

	@Override
	public void fetchFoundLine(ViewModelItem viewModelItem, T document) {
		fetchLine(viewModelItem, document);
	}

	@Override
	public void fetchNotFoundLine(ViewModelItem viewModelItem, ExternalElement externalElement) {
		// TODO provide NLS
		viewModelItem.setValue(FIELD_LABEL, externalElement.getLabel());
	}

	protected abstract T wrap(Document document);

	public List<ExternalElement> getVisibleObjects() {
		return new ArrayList<>(objects.keySet());
	}

}
