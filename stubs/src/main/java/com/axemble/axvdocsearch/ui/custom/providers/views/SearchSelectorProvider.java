/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.ui.custom.providers.views;

import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.axvdocsearch.helpers.core.XMLHelper;
import com.axemble.axvdocsearch.helpers.core.xml.helper.exception.XMLHelperException;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.providers.BaseViewProvider;
import com.axemble.vdp.ui.core.providers.ICollectionViewProvider;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * Lists the search definitions by name, to pick one.
 */
public class SearchSelectorProvider extends BaseViewProvider implements ICollectionViewProvider<String> {

	private static final Logger LOG = Logger.getLogger(SearchSelectorProvider.class);

	public SearchSelectorProvider(INavigateContext context, CtlAbstractView view) {
		super(context, view);
	}

	/**
	 * The names of all searches.
	 */
	@Override
	public Collection<String> getObjects() {
		Collection<String> names = new ArrayList<>();
		try {
			for (Search search : XMLHelper.loadSearches()) {
				names.add(search.getName());
			}
		} catch (XMLHelperException e) {
			LOG.error(e.getMessage(), e);
		}
		return names;
	}

	/**
	 * A line with the name and the translated label of the search.
	 */
	@Override
	public ViewModelItem fetchLine(String searchName) {
		ViewModelItem item = new ViewModelItem(searchName);
		item.setValue("name", searchName);
		try {
			Search search = XMLHelper.loadSearch(searchName);
			item.setValue("label", search == null ? searchName : Modules.getWorkflowModule().getStaticString(search.getLabel()));
		} catch (XMLHelperException e) {
			LOG.error(e.getMessage(), e);
		}
		return item;
	}
}
