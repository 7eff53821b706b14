/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.core.beans;

import com.axemble.axvdocsearch.core.controllers.interfaces.IIndexController.IndexCustomTag;

import java.util.HashMap;
import java.util.Map;

/**
 * A document of an index: the tag values an index extension gave for one source object, in one
 * language. Standard tags (ID, REFERENCE, TITLE, ...) are kept under their names in the same map
 * as the custom tags. A tag with several values holds them joined with "|".
 */
public class Document {
	private final String sourceId;
	private final String language;
	private String objectId;
	private final HashMap<String, Object> mCustomValues = new HashMap<String, Object>();

	/**
	 * @param sourceId the ID tag value of the indexed object, used to replace it
	 * @param language the language the values were computed in
	 */
	public Document(String sourceId, String language) {
		this.sourceId = sourceId;
		this.language = language;
	}

	public String getSourceId() {
		return sourceId;
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * The id of the indexed source object (the string form of its getId()), kept beside its ID tag
	 * value; null for an object without one.
	 */
	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	/**
	 * The values by tag name (a HashMap).
	 */
	public Map<String, Object> getMCustomValues() {
		return mCustomValues;
	}

	public String getTitle() {
		return asString(mCustomValues.get(IndexCustomTag.TITLE.toString()));
	}

	public String getReference() {
		return asString(mCustomValues.get(IndexCustomTag.REFERENCE.toString()));
	}

	private static String asString(Object value) {
		return value == null ? null : value.toString();
	}

	@Override
	public String toString() {
		return "Document[" + sourceId + ", " + mCustomValues + "]";
	}
}
