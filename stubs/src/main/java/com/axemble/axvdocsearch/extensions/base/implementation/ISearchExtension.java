/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.extensions.base.implementation;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.axemble.vdp.ui.framework.foundation.Widget;

import java.util.HashMap;
import java.util.Map;

/**
 * Customizes a search's screens (named by the search definition's "extension").
 */
public interface ISearchExtension {

	void initialize(Map<String, Object> parameters, IUser user, Search search);

	/**
	 * Called for each result line.
	 */
	void customizeViewModelItem(ViewModelItem viewModelItem, Document document);

	/**
	 * The widget shown when there is no result, or null.
	 */
	Widget getEmptyViewWidget();

	/**
	 * Default behaviour: keeps the search, its parameters and the user.
	 */
	public static abstract class BaseSearchExtension implements ISearchExtension {
		protected Map<String, Object> parameters = new HashMap<>();
		protected IUser user;
		protected Search search;

		@Override
		public void initialize(Map<String, Object> parameters, IUser user, Search search) {
			if (parameters != null) {
				this.parameters = parameters;
			}
			this.user = user;
			this.search = search;
		}

		@Override
		public void customizeViewModelItem(ViewModelItem viewModelItem, Document document) {
			// nothing by default
		}

		@Override
		public Widget getEmptyViewWidget() {
			return null;
		}
	}
}
