/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.core.controllers.implementation.lucene.analyzers;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * French text analysis: its stop words.
 */
public class FrenchStandardAnalyzer {

	/**
	 * Common French words not worth searching (articles, pronouns, prepositions, conjunctions).
	 */
	private static final Set<String> STOP_WORDS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList("a", "à", "au",
			"aux", "avec", "ce", "ces", "cet", "cette", "d", "dans", "de", "des", "du", "elle", "elles", "en", "et", "il",
			"ils", "je", "l", "la", "le", "les", "leur", "leurs", "lui", "ma", "mais", "me", "mes", "moi", "mon", "ne", "nos",
			"notre", "nous", "on", "ou", "où", "par", "pas", "pour", "qu", "que", "qui", "sa", "se", "ses", "son", "sur",
			"ta", "te", "tes", "toi", "ton", "tu", "un", "une", "vos", "votre", "vous", "y")));

	public static Set<String> getDefaultStopSet() {
		return STOP_WORDS;
	}
}
