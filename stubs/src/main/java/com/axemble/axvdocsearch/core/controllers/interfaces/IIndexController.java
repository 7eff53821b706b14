/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.core.controllers.interfaces;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.core.beans.Index;

import java.util.Collection;
import java.util.List;

/**
 * Stores the documents of indexes.
 */
public interface IIndexController {

	/**
	 * Types of index tags.
	 */
	enum IndexType {
		TEXT, DATE, NUMBER, BOOLEAN, FILE;

		public int toInt() {
			return ordinal();
		}
	}

	/**
	 * Standard tags every document gets from its index extension.
	 */
	enum IndexCustomTag {
		ID, REFERENCE, TITLE, URI, DESCRIPTION, CREATIONDATE, HYPERLINK
	}

	/**
	 * Adds the document, replacing any document of the same ID tag and language.
	 */
	void store(Index index, Document document);

	/**
	 * Removes the documents of the source objects of the given ids (see Document#getObjectId).
	 */
	void remove(Index index, Collection<String> ids);

	/**
	 * The documents of the index in the language, in indexing order.
	 */
	List<Document> getDocuments(Index index, String language);
}
