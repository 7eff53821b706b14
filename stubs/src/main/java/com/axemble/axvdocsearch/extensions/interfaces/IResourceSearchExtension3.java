/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.extensions.interfaces;

import com.axemble.axvdocsearch.core.beans.SearchElement;
import com.axemble.axvdocsearch.extensions.base.implementation.ISearchExtension;

import java.util.Map;

/**
 * A search extension that may change the filter values before a search runs.
 */
public interface IResourceSearchExtension3 extends ISearchExtension {

	/**
	 * The filter values (by filter name) to search with.
	 */
	Map<String, SearchElement> prepareFilters(Map<String, SearchElement> mSearchElement);

	/**
	 * The name of the result template to use, or null for the default.
	 */
	String getCustomTemplate();
}
