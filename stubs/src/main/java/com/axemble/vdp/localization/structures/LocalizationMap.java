/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.localization.structures;

import com.axemble.vdoc.core.helpers.ConfigurationHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * The translated strings: read from the classpath resources {@value #STRINGS_RESOURCE} (and
 * {@code strings_<language>.properties} for a language, when present), UTF-8. An unknown key reads
 * as the key; {0}, {1}... are replaced by the parameters.
 */
public final class LocalizationMap {
	public static final String STRINGS_RESOURCE = "strings.properties";

	private static final Map<String, Properties> STRINGS = new HashMap<>();

	private LocalizationMap() {
	}

	public static String getDefaultLocal() {
		return ConfigurationHelper.getDefaultLanguage();
	}

	public static String getString(String key) {
		return getString(key, getDefaultLocal(), (String[]) null);
	}

	public static String getString(String key, String language) {
		return getString(key, language, (String[]) null);
	}

	public static String getString(String key, Locale locale) {
		return getString(key, locale, null);
	}

	public static String getString(String key, Locale locale, String[] parameters) {
		return getString(key, locale == null ? getDefaultLocal() : locale.getLanguage(), parameters);
	}

	public static String getString(String key, String language, String... parameters) {
		if (key == null) {
			return null;
		}
		String value = strings(language).getProperty(key);
		if (value == null) {
			value = strings(null).getProperty(key, key);
		}
		if (parameters != null) {
			for (int i = 0; i < parameters.length; i++) {
				value = value.replace("{" + i + "}", String.valueOf(parameters[i]));
			}
		}
		return value;
	}

	private static synchronized Properties strings(String language) {
		String resource = language == null ? STRINGS_RESOURCE : "strings_" + language + ".properties";
		return STRINGS.computeIfAbsent(resource, LocalizationMap::load);
	}

	private static Properties load(String resource) {
		Properties properties = new Properties();
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader == null) {
			loader = LocalizationMap.class.getClassLoader();
		}
		try (InputStream in = loader.getResourceAsStream(resource)) {
			if (in != null) {
				properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			throw new IllegalStateException("Unable to read " + resource, e);
		}
		return properties;
	}
}
