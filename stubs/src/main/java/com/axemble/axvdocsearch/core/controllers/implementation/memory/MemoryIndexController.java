/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.core.controllers.implementation.memory;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.core.beans.Index;
import com.axemble.axvdocsearch.core.controllers.interfaces.IIndexController;
import com.axemble.axvdocsearch.core.controllers.interfaces.more.IIncrementalSupport;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-memory index store: one per JVM, documents kept by index name, language and ID tag.
 */
public class MemoryIndexController implements IIndexController, IIncrementalSupport {

	private static final MemoryIndexController INSTANCE = new MemoryIndexController();

	private final Map<String, Map<String, LinkedHashMap<String, Document>>> store = new ConcurrentHashMap<>();
	private final Map<String, Date> lastRuns = new ConcurrentHashMap<>();

	public static MemoryIndexController getInstance() {
		return INSTANCE;
	}

	private MemoryIndexController() {
	}

	private LinkedHashMap<String, Document> documents(Index index, String language) {
		return store.computeIfAbsent(index.getName(), k -> new ConcurrentHashMap<>()).computeIfAbsent(String.valueOf(language),
				k -> new LinkedHashMap<>());
	}

	@Override
	public void store(Index index, Document document) {
		LinkedHashMap<String, Document> documents = documents(index, document.getLanguage());
		synchronized (documents) {
			documents.remove(document.getSourceId());
			documents.put(document.getSourceId(), document);
		}
	}

	@Override
	public void remove(Index index, Collection<String> ids) {
		Map<String, LinkedHashMap<String, Document>> byLanguage = store.get(index.getName());
		if (byLanguage == null || ids == null) {
			return;
		}
		for (LinkedHashMap<String, Document> documents : byLanguage.values()) {
			synchronized (documents) {
				documents.values().removeIf(document -> ids.contains(document.getObjectId()));
			}
		}
	}

	@Override
	public List<Document> getDocuments(Index index, String language) {
		LinkedHashMap<String, Document> documents = documents(index, language);
		synchronized (documents) {
			return new ArrayList<>(documents.values());
		}
	}

	@Override
	public Date getLastRunIndexation(Locale locale, Index index) {
		return lastRuns.get(index.getName() + "/" + locale.getLanguage());
	}

	@Override
	public void setLastRunIndexation(Locale locale, Index index, Date date) {
		lastRuns.put(index.getName() + "/" + locale.getLanguage(), date);
	}
}
