/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.modules.impl;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.core.beans.Index;
import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.axvdocsearch.extensions.implementation.ISecurityExtension;
import com.axemble.axvdocsearch.modules.interfaces.ISearchModule;
import com.axemble.vdoc.sdk.interfaces.IContext;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * The search module: filters the documents of the search's indexes by the constraints.
 */
public class SearchModuleImpl implements ISearchModule {

	private static final Logger LOG = Logger.getLogger(SearchModuleImpl.class);
	public static final String DEFAULT_KEY = "default";
	public static final String MAX_RESULTS_COUNT = "MAX_RESULTS_COUNT";

	private final IContext context;
	private final Search search;
	private final Map<String, Object> parameters = new HashMap<>();
	private final List<Constraint> constraints = new ArrayList<>();

	/**
	 * @param search the definition; null searches nothing
	 */
	public SearchModuleImpl(IContext context, Map<String, Object> parameters, Search search) {
		this.context = context;
		this.search = search;
		if (search != null) {
			this.parameters.putAll(search.getmParameters());
		}
		if (parameters != null) {
			this.parameters.putAll(parameters);
		}
	}

	public Search getSearch() {
		return search;
	}

	@Override
	public void addConstraint(String name, Object value) {
		addConstraint(name, CONTENTS, value, false);
	}

	@Override
	public void addConstraint(String name, String operator, Object value) {
		addConstraint(name, operator, value, false);
	}

	@Override
	public void addConstraint(String name, String operator, Object value, boolean ignoreAccents) {
		List<String> values = new ArrayList<>();
		for (Object v : value instanceof Collection ? (Collection<?>) value : Collections.singleton(value)) {
			if (v != null && !v.toString().trim().isEmpty()) {
				values.add(v.toString());
			}
		}
		if (!values.isEmpty()) {
			constraints.add(new Constraint(name, operator == null ? CONTENTS : operator, values, ignoreAccents));
		}
	}

	@Override
	public Map<String, List<Document>> evaluate() {
		return evaluate(null, true);
	}

	@Override
	public Map<String, List<Document>> evaluate(final String sortingTagName, final boolean ascending) {
		List<Document> result = new ArrayList<>();
		if (search != null) {
			ISecurityExtension security = newSecurityExtension();
			String language = context == null ? null : context.getLanguage();
			for (Index index : search.getCIndex()) {
				String indexLanguage = index.getLanguages().contains(language) ? language : index.getLanguages().get(0);
				for (Document document : index.getIndexController().getDocuments(index, indexLanguage)) {
					if (matches(document) && isAllowed(security, document)) {
						result.add(document);
					}
				}
			}
		}
		if (sortingTagName != null) {
			Collections.sort(result, new Comparator<Document>() {
				@Override
				public int compare(Document d1, Document d2) {
					int c = compareValues(d1.getMCustomValues().get(sortingTagName), d2.getMCustomValues().get(sortingTagName));
					return ascending ? c : -c;
				}
			});
		}
		int max = maxResults();
		if (max > 0 && result.size() > max) {
			result = new ArrayList<>(result.subList(0, max));
		}
		Map<String, List<Document>> map = new LinkedHashMap<>();
		map.put(DEFAULT_KEY, result);
		return map;
	}

	private int maxResults() {
		Object max = parameters.get(MAX_RESULTS_COUNT);
		if (max instanceof Number) {
			return ((Number) max).intValue();
		}
		try {
			return max == null ? 0 : Integer.parseInt(max.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compareValues(Object v1, Object v2) {
		if (v1 == null || v2 == null) {
			// nulls last
			return v1 == null ? (v2 == null ? 0 : 1) : -1;
		}
		if (v1 instanceof Comparable && v1.getClass().isInstance(v2) && !(v1 instanceof String)) {
			return ((Comparable) v1).compareTo(v2);
		}
		return v1.toString().compareToIgnoreCase(v2.toString());
	}

	private ISecurityExtension newSecurityExtension() {
		String className = search.getSecurityExtensionClassName();
		if (className == null || className.isEmpty()) {
			return null;
		}
		try {
			ISecurityExtension security = (ISecurityExtension) Class.forName(className).getDeclaredConstructor().newInstance();
			security.initialize(context == null ? null : context.getUser(), search);
			return security;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Security extension " + className + " of search " + search.getName(), e);
		}
	}

	private static boolean isAllowed(ISecurityExtension security, Document document) {
		if (security == null) {
			return true;
		}
		try {
			return security.isAllowed(document);
		} catch (Exception e) {
			LOG.error(e);
			return false;
		}
	}

	private boolean matches(Document document) {
		for (Constraint constraint : constraints) {
			if (!constraint.matches(document)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * One constraint: it matches when one of its values matches the tag's value(s).
	 */
	private static final class Constraint {
		private final String name;
		private final String operator;
		private final List<String> values;
		private final boolean ignoreAccents;

		Constraint(String name, String operator, List<String> values, boolean ignoreAccents) {
			this.name = name;
			this.operator = operator;
			this.values = values;
			this.ignoreAccents = ignoreAccents;
		}

		boolean matches(Document document) {
			List<String> texts = new ArrayList<>();
			if (CONTENTS.equals(name)) {
				for (Object value : document.getMCustomValues().values()) {
					addTexts(texts, value);
				}
			} else {
				addTexts(texts, document.getMCustomValues().get(name));
			}
			for (String value : values) {
				if (matches(texts, value)) {
					return true;
				}
			}
			return false;
		}

		private static void addTexts(List<String> texts, Object value) {
			if (value != null) {
				for (String part : value.toString().split("\\|")) {
					texts.add(part);
				}
			}
		}

		private boolean matches(List<String> texts, String value) {
			if ("equals".equals(operator)) {
				for (String text : texts) {
					if (text.equals(value) || (ignoreAccents && normalize(text).equals(normalize(value)))) {
						return true;
					}
				}
				return false;
			}
			if ("startsWith".equals(operator)) {
				for (String text : texts) {
					if (text.startsWith(value) || (ignoreAccents && normalize(text).startsWith(normalize(value)))) {
						return true;
					}
				}
				return false;
			}
			// contents: every word or quoted phrase must be found in the tokens of one text
			List<String> tokens = new ArrayList<>();
			for (String text : texts) {
				tokens.add("");
				tokens.addAll(tokens(text));
			}
			for (String term : terms(value)) {
				if (!containsTerm(texts, tokens, term)) {
					return false;
				}
			}
			return true;
		}

		private boolean containsTerm(List<String> texts, List<String> tokens, String term) {
			if (term.indexOf('*') >= 0 || term.indexOf('?') >= 0) {
				// a wildcard term matches one token, or one whole value
				Pattern pattern = glob(term);
				for (String token : tokens) {
					if (!token.isEmpty() && pattern.matcher(token).matches()) {
						return true;
					}
				}
				for (String text : texts) {
					if (pattern.matcher(prepare(text)).matches()) {
						return true;
					}
				}
				return false;
			}
			List<String> phrase = tokens(term);
			if (phrase.isEmpty()) {
				return true;
			}
			for (int i = 0; i + phrase.size() <= tokens.size(); i++) {
				if (tokens.subList(i, i + phrase.size()).equals(phrase)) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Words and quoted phrases of a query.
		 */
		private List<String> terms(String query) {
			List<String> terms = new ArrayList<>();
			String[] parts = query.split("\"", -1);
			for (int i = 0; i < parts.length; i++) {
				if (i % 2 == 1) {
					terms.add(parts[i]);
				} else {
					for (String word : parts[i].trim().split("\\s+")) {
						if (!word.isEmpty() && !"**".equals(word)) {
							terms.add(word);
						}
					}
				}
			}
			return terms;
		}

		private Pattern glob(String term) {
			StringBuilder regex = new StringBuilder();
			for (char c : prepare(term).toCharArray()) {
				if (c == '*') {
					regex.append(".*");
				} else if (c == '?') {
					regex.append('.');
				} else {
					regex.append(Pattern.quote(String.valueOf(c)));
				}
			}
			return Pattern.compile(regex.toString(), Pattern.DOTALL);
		}

		/**
		 * Lower-cased tokens made of letters and digits.
		 */
		private List<String> tokens(String text) {
			List<String> tokens = new ArrayList<>();
			for (String token : prepare(text).split("[^\\p{L}\\p{N}]+")) {
				if (!token.isEmpty()) {
					tokens.add(token);
				}
			}
			return tokens;
		}

		private String prepare(String text) {
			String lower = text.toLowerCase();
			return ignoreAccents ? normalize(lower) : lower;
		}

		private static String normalize(String text) {
			return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		}
	}
}
