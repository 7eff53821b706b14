/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.modules.interfaces;

import com.axemble.axvdocsearch.core.beans.Document;

import java.util.List;
import java.util.Map;

/**
 * Runs one search definition over its indexes. Constraints are added, then evaluate returns the
 * matching documents under the key "default".
 */
public interface ISearchModule {

	/**
	 * The name "contents" looks in every tag of the document.
	 */
	String CONTENTS = "contents";

	/**
	 * Adds a "contents" constraint (words or phrases, with * wildcards, all of which must be found,
	 * case-insensitive) on a tag. A null or blank value adds nothing; a collection matches when one
	 * of its values matches.
	 */
	void addConstraint(String name, Object value);

	/**
	 * Adds a constraint with an operator: "contents", "equals" or "startsWith".
	 */
	void addConstraint(String name, String operator, Object value);

	/**
	 * Adds a constraint with an operator; ignoreAccents compares the values without accents.
	 */
	void addConstraint(String name, String operator, Object value, boolean ignoreAccents);

	/**
	 * The matching documents the user may see, in indexing order, under "default".
	 */
	Map<String, List<Document>> evaluate();

	/**
	 * The matching documents sorted on the tag.
	 */
	Map<String, List<Document>> evaluate(String sortingTagName, boolean ascending);
}
