package com.wellavan.workplace.impl.search.extensions.search;

import com.axemble.axvdocsearch.core.beans.SearchElement;
import com.axemble.axvdocsearch.core.controllers.implementation.lucene.analyzers.FrenchStandardAnalyzer;
import com.axemble.axvdocsearch.extensions.interfaces.IResourceSearchExtension3;
import com.axemble.vdp.ui.framework.foundation.Navigator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * This extension prefills the full-text field from the session and turns free words into wildcard
 * terms.
 */
public class PrefilledSearchExtension extends WorkplaceBaseSearchExtension implements IResourceSearchExtension3 {

	protected static final String CONTENTS = "contents";
	@Override
	public void onAfterLoad() {
		// This reads the "query" session attribute. If it is absent, the contents field is set to
		// null.
		String query = (String) Navigator.getNavigator().getRootNavigator().getExecutionContext().getRequest()
				.getSession().getAttribute("query");
		resource.setValue(CONTENTS, query);
	}

	@Override
	public Map<String, SearchElement> prepareFilters(Map<String, SearchElement> mSearchElement) {
		SearchElement searchElement = mSearchElement.get(CONTENTS);
		if (searchElement != null) {
			List<Object> value = searchElement.getValue();
			if (value != null && !value.isEmpty()) {
				updateSearchElementMap(mSearchElement, searchElement, value);
			}
		}
		return mSearchElement;
	}

	private void updateSearchElementMap(Map<String, SearchElement> mSearchElement, SearchElement searchElement,
			List<Object> value) {
		// Only the first value of the contents element is rewritten.
		String valueString = (String) value.iterator().next();
		// Input containing a double quote is left as typed, so phrase queries keep their exact
		// form.
		if (valueString != null && !valueString.contains("\"")) {
			String[] valueArray = StringUtils.split(valueString, ' ');
			List<Object> newValues = new ArrayList<Object>();
			StringBuilder builder = new StringBuilder();
			// Each space-separated word not in the French default stop set is wrapped as a
			// wildcard. For example, "devis client" gives "*devis* *client* ", assuming neither
			// word is a stop word. The check uses the raw word, with no case folding. Consecutive
			// spaces give no empty token.
			Set stopSet = FrenchStandardAnalyzer.getDefaultStopSet();
			for (String s : valueArray) {
				if (!stopSet.contains(s)) {
					builder.append('*').append(s).append("* ");
				}
			}
			newValues.add(builder.toString());
			searchElement.setValue(newValues);
			mSearchElement.put(CONTENTS, searchElement);
		}
	}

	@Override
	public String getCustomTemplate() {
		return null;
	}

}
