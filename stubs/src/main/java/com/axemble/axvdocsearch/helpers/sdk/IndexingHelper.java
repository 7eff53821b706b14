/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.helpers.sdk;

import com.axemble.axvdocsearch.core.beans.Index;
import com.axemble.axvdocsearch.core.controllers.interfaces.IIndexController;
import com.axemble.axvdocsearch.core.controllers.interfaces.more.IIncrementalSupport;
import com.axemble.axvdocsearch.extensions.base.implementation.BaseIndexExtension;
import com.axemble.axvdocsearch.helpers.core.XMLHelper;
import com.axemble.axvdocsearch.helpers.core.xml.helper.exception.XMLHelperException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Indexes objects: the index's extension gives the value of each tag of the index's definition
 * and the document is stored in the index, replacing the one of the same ID tag.
 */
public class IndexingHelper {

	private static final Logger LOG = Logger.getLogger(IndexingHelper.class);

	/**
	 * Indexes the objects now.
	 *
	 * @param indexName    the index definition
	 * @param objects      the objects to (re)index
	 * @param replace      true replaces the documents of the same objects; false keeps an object
	 *                     already indexed as it is
	 * @param locales      the languages to index in; empty for all the index's languages
	 * @param asynchronous ignored: indexing always runs in the calling thread
	 */
	public static void unitIndexing(String indexName, Collection<Object> objects, boolean replace, List<Locale> locales,
			boolean asynchronous) throws XMLHelperException {
		Index index = XMLHelper.loadIndex(indexName);
		BaseIndexExtension extension = index.newIndexExtension();
		if (extension == null) {
			LOG.warn("Index " + indexName + " has no index extension: nothing indexed");
			return;
		}
		IIndexController controller = index.getIndexController();
		for (Locale locale : locales(index, locales)) {
			for (Object object : objects) {
				com.axemble.axvdocsearch.core.beans.Document document = extension.toDocument(locale, object);
				if (replace || !contains(controller, index, document)) {
					controller.store(index, document);
				}
			}
		}
	}

	/**
	 * Removes from the index the documents of the objects of these ids (the string form of each
	 * object's getId(), whatever ID tag its index extension gave it).
	 */
	public static void unitRemoving(String indexName, List<String> ids) throws XMLHelperException {
		Index index = XMLHelper.loadIndex(indexName);
		index.getIndexController().remove(index, ids);
	}

	/**
	 * A full indexation: indexes the extension's getAllObjectsToIndex in each language of the index
	 * and records the run.
	 */
	public static void indexAll(String indexName) throws XMLHelperException {
		run(indexName, false);
	}

	private static void run(String indexName, boolean incremental) throws XMLHelperException {
		Index index = XMLHelper.loadIndex(indexName);
		BaseIndexExtension extension = index.newIndexExtension();
		if (extension == null) {
			LOG.warn("Index " + indexName + " has no index extension: nothing indexed");
			return;
		}
		IIndexController controller = index.getIndexController();
		for (Locale locale : locales(index, new ArrayList<Locale>())) {
			Date start = new Date();
			Collection<Object> objects = incremental ? extension.getLastObjectsToIndex(locale)
					: extension.getAllObjectsToIndex(locale);
			for (Object object : objects) {
				controller.store(index, extension.toDocument(locale, object));
			}
			if (controller instanceof IIncrementalSupport) {
				((IIncrementalSupport) controller).setLastRunIndexation(locale, index, start);
			}
		}
	}

	private static List<Locale> locales(Index index, List<Locale> locales) {
		if (locales != null && !locales.isEmpty()) {
			return locales;
		}
		List<Locale> all = new ArrayList<>();
		for (String language : index.getLanguages()) {
			all.add(new Locale(language));
		}
		return all;
	}

	private static boolean contains(IIndexController controller, Index index,
			com.axemble.axvdocsearch.core.beans.Document document) {
		for (com.axemble.axvdocsearch.core.beans.Document stored : controller.getDocuments(index, document.getLanguage())) {
			if (stored.getSourceId() != null && stored.getSourceId().equals(document.getSourceId())) {
				return true;
			}
		}
		return false;
	}
}
