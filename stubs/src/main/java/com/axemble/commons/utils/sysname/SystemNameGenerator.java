/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.commons.utils.sysname;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Builds system names (identifiers made of letters, digits, '_' and '-') from free texts.
 */
public class SystemNameGenerator {
	/**
	 * System name of a text: accents dropped, every character other than an ASCII letter, a digit,
	 * '_' or '-' replaced by '_'. Null gives null.
	 */
	public static String generateSysName(String text) {
		if (text == null) {
			return null;
		}
		String plain = Normalizer.normalize(text.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
		return plain.replaceAll("[^A-Za-z0-9_-]", "_");
	}

	/**
	 * Same as {@link #generateSysName(String)}, lower-cased when asked.
	 */
	public static String normalize(String text, boolean lowerCase) {
		String sysName = generateSysName(text);
		return sysName != null && lowerCase ? sysName.toLowerCase(Locale.ROOT) : sysName;
	}
}
