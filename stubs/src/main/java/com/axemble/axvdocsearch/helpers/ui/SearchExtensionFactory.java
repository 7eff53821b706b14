/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.helpers.ui;

import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.axvdocsearch.extensions.base.implementation.ISearchExtension;
import com.axemble.axvdocsearch.extensions.base.implementation.ISearchExtension.BaseSearchExtension;
import com.axemble.vdoc.sdk.Modules;

/**
 * Gives the search extension of a search.
 */
public class SearchExtensionFactory {

	/**
	 * A new instance of the search's extension class (a plain one when it names none),
	 * initialized with the search's parameters for the logged-on user.
	 */
	public static ISearchExtension getWorkingSearchExtension(Search search) {
		ISearchExtension extension;
		String className = search.getExtensionClassName();
		if (className == null || className.isEmpty()) {
			extension = new BaseSearchExtension() {
			};
		} else {
			try {
				extension = (ISearchExtension) Class.forName(className).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Search extension " + className + " of search " + search.getName(), e);
			}
		}
		extension.initialize(search.getmParameters(), Modules.getWorkflowModule().getLoggedOnUser(), search);
		return extension;
	}
}
