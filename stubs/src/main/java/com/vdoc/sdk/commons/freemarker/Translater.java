/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.vdoc.sdk.commons.freemarker;

import com.axemble.vdp.localization.structures.LocalizationMap;

import java.util.Locale;

/**
 * Translations in one locale, to be put in a FreeMarker model (e.g.
 * {@code ${translater.translate("KEY")}}).
 */
public class Translater {
	private final Locale locale;

	public Translater(Locale locale) {
		this.locale = locale;
	}

	public Locale getLocale() {
		return locale;
	}

	/**
	 * @return the translation of the key
	 */
	public String translate(String key) {
		return LocalizationMap.getString(key, locale);
	}

	/**
	 * @return the translation of the key with its parameters
	 */
	public String translate(String key, String... parameters) {
		return LocalizationMap.getString(key, locale, parameters);
	}
}
