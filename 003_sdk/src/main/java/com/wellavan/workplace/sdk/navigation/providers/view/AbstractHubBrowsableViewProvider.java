/*
 * Backs a browsable view of Hub tree elements, where each browse step lists the children of one
 * parent. onBrowse records the chosen parent. beforeFetch then empties the cache and refills it,
 * either from an autocomplete search or from the subclass's addChildrenToObjects, which can call
 * addChildrenFromSearchToObjects. Each search document is wrapped by the subclass and stored under
 * its ExternalElement, in insertion order. fetchLine turns a cached document into a view line
 * through FetchLineUtil. init must run before beforeFetch, because it creates the cache.
 */
package com.wellavan.workplace.sdk.navigation.providers.view;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.helpers.sdk.SearchHelper;
import com.axemble.axvdocsearch.modules.interfaces.ISearchModule;
import com.axemble.commons.collections.OrderedMap;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.providers.BaseBrowsableViewProvider;
import com.axemble.vdoc.sdk.structs.ExternalElement;
import com.axemble.vdp.ui.core.providers.ICollectionViewProvider;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.axemble.vdp.ui.framework.composites.xml.XMLDocument;
import com.axemble.vdp.ui.framework.widgets.list.Option;
import com.wellavan.workplace.sdk.dto.hub.AbstractHubTreeElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * Provides a abstract root class for views of browsable views of Hub elements (Projects, WBS, ...)
 * </p>
 *
 */
public abstract class AbstractHubBrowsableViewProvider<T extends AbstractHubTreeElement>
		extends BaseBrowsableViewProvider implements ICollectionViewProvider<ExternalElement>, FetchLineUtilCapable<T> {

	protected static final String FIELD_PATH_AND_LABEL = "pathAndLabel";
	protected static final String FIELD_LABEL = "label";

	/**
	 * Default parent code for the root elements.
	 */
	public static final String ROOT_PARENT_CODE = "ROOT";

	/**
	 * Maps each listed element to the search document it came from, so fetchLine can reuse the
	 * document instead of loading it again; stays null until init.
	 */
	private OrderedMap<ExternalElement, Document> objects;

	/**
	 * Element currently browsed into; null means the root level, which changes the search
	 * constraint.
	 */
	protected ExternalElement parent;

	public AbstractHubBrowsableViewProvider(INavigateContext context, CtlAbstractView view) {
		super(context, view);
	}

	@Override
	public void init() {
		super.init();
		this.objects = new OrderedMap<>();
	}

	protected Collection<Option> getRootOptions() {
		Collection<Option> ret = new ArrayList<>();
		String rootTranslation = getStaticString("LG_ROOT");
		// The root option's key is the root parent code and its label is the "LG_ROOT" static
		// string.
		ExternalElement root = new ExternalElement(getRootParentCode(), rootTranslation, null);
		ret.add(new Option(root, rootTranslation));
		// Choosing the root resets the browse position, so the next search matches parents
		// starting with the root code.
		parent = null;
		return ret;
	}

	public Collection<ExternalElement> getObjects() {
		return new ArrayList<>(objects.keySet());
	}

	@Override
	protected void onBrowse(Object context) {
		this.parent = (ExternalElement) context;
		super.onBrowse(context);
	}

	public void beforeFetch() {
		this.objects.clear();
		IContext context = this.getWorkflowModule().getLoggedOnUserContext();
		// An XMLDocument root widget selects the autocomplete path; any other screen lists the
		// children of the browsed parent.
		if (getNavigator().getCurrentScreen().getRootWidget() instanceof XMLDocument) {
			addChildrenFromAutocompleteSearchToObjects(context);
		} else {
			addChildrenToObjects(context);
		}
	}

	protected abstract void addChildrenToObjects(IContext context);

	protected void addChildrenFromAutocompleteSearchToObjects(IContext context) {
		ISearchModule iSearchModule = SearchHelper.getSearchModule(context, null, getAutocompleteSearchName());
		try {
			String autoCompleteSearch = getView().getGlobalFilter().getLabel();
			// With a blank filter no search runs, so the view shows nothing because the cache was
			// just cleared.
			if (StringUtils.isNotBlank(autoCompleteSearch)) {
				addAutoCompleteSearchConstraints(iSearchModule, autoCompleteSearch);
				Map<String, List<Document>> mCDocument = iSearchModule.evaluate();
				addToObjects(mCDocument);
			}
		} finally {
			// The module is released even when evaluate or the constraints throw.
			SearchHelper.releaseModule(iSearchModule);
		}
	}

	protected abstract String getAutocompleteSearchName();

	protected void addChildrenFromSearchToObjects(IContext context, String searchName) {
		ISearchModule iSearchModule = SearchHelper.getSearchModule(context, null, searchName);
		try {
			// At root level, parents must start with the root code (for example "ROOT"); below it,
			// they must contain the browsed parent's key.
			if (this.parent == null) {
				iSearchModule.addConstraint(getParentsConstraintName(), "startsWith", getRootParentCode());
			} else {
				iSearchModule.addConstraint(getParentsConstraintName(), "contents", this.parent.getKey());
			}
			Map<String, List<Document>> mCDocument = iSearchModule.evaluate();
			addToObjects(mCDocument);
		} finally {
			SearchHelper.releaseModule(iSearchModule);
		}
	}

	/**
	 * Adds the contents of the SearchModule result to the objects.
	 * 
	 * @param mCDocument
	 */
	protected void addToObjects(Map<String, List<Document>> mCDocument) {
		if (mCDocument != null && !mCDocument.isEmpty()) {
			// Only the first list in the result map is read; any further entries are ignored.
			List<Document> cDocument = mCDocument.values().iterator().next();
			for (Document document : cDocument) {
				T element = wrap(document);
				this.objects.put(element.toExternalElement(), document);
			}
		}
	}

	@Override
	public ViewModelItem fetchLine(ExternalElement object) {
		// An element not found in the cache gets a null document, and FetchLineUtil then tries to
		// load it by its protocol URI.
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

	protected abstract void addAutoCompleteSearchConstraints(ISearchModule iSearchModule, String searchText);

	/**
	 * Returns the default parent code for the root elements.
	 */
	protected String getRootParentCode() {
		// Subclasses can override this to use a different root code for both the root option and
		// the root-level search.
		return ROOT_PARENT_CODE;
	}

	/**
	 * Returns the name of the uri constraint to {@link #parent}.
	 * 
	 * @return
	 */
	protected abstract String getParentsConstraintName();
}
