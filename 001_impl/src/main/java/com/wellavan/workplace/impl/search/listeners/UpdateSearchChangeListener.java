/*
 * Reacts to a change in the search-choice radio group by running the newly selected search through
 * a SearchUpdater bound to the owning group provider.
 */
package com.wellavan.workplace.impl.search.listeners;

import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.axvdocsearch.ui.core.providers.groups.SearchGroupProvider;
import com.axemble.vdp.ui.framework.components.events.ChangeEvent;
import com.axemble.vdp.ui.framework.components.listeners.ChangeListener;
import com.axemble.vdp.ui.framework.widgets.CtlRadioGroup;
import com.wellavan.workplace.impl.search.updater.SearchUpdater;

public class UpdateSearchChangeListener implements ChangeListener {

	private final SearchUpdater searchUpdater;

	public UpdateSearchChangeListener(SearchGroupProvider group) {
		// Each listener builds its own updater for the given group, so updates always target that
		// group.
		searchUpdater = new SearchUpdater(group);
	}

	@Override
	public void onChange(ChangeEvent changeEvent) {
		// The selected key is expected to be a Search, as GlobalSearchGroupProvider sets. Any
		// other source or key type fails the cast.
		Search search = (Search) ((CtlRadioGroup) changeEvent.getSource()).getSelectedKey();
		searchUpdater.updateSearch(search);
	}
}
