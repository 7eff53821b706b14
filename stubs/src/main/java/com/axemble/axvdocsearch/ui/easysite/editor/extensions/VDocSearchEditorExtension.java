/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.ui.easysite.editor.extensions;

import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.axvdocsearch.helpers.core.XMLHelper;
import com.axemble.axvdocsearch.helpers.core.xml.helper.exception.XMLHelperException;
import com.axemble.vdoc.sdk.document.extensions.BaseEditorExtension;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Editor of a search component: offers the search definitions.
 */
public class VDocSearchEditorExtension extends BaseEditorExtension {

	private static final Logger LOG = Logger.getLogger(VDocSearchEditorExtension.class);

	/**
	 * All the search definitions.
	 */
	protected List<Search> cSearch = loadSearches();

	private static List<Search> loadSearches() {
		try {
			return XMLHelper.loadSearches();
		} catch (XMLHelperException e) {
			LOG.error(e.getMessage(), e);
			return new ArrayList<>();
		}
	}

	@Override
	public boolean onAfterLoad() {
		return true;
	}
}
