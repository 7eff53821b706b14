/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.core.helpers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Settings of the platform: the classpath resource {@value #SETTINGS_RESOURCE} (when present),
 * overridden by the System properties.
 */
public class ConfigurationHelper {
	/** Classpath resource holding the settings. */
	public static final String SETTINGS_RESOURCE = "workplace.properties";
	/** Setting naming the default language. */
	public static final String DEFAULT_LANGUAGE_KEY = "services.TranslationService.translation.default_language";
	/** Setting listing the supported languages, comma separated. */
	public static final String SUPPORTED_LANGUAGES_KEY = "services.TranslationService.translation.supported_languages";

	private static volatile Properties fileSettings;

	/**
	 * @return the value of the setting, null when absent
	 */
	public static String getString(String key) {
		String value = System.getProperty(key);
		return value != null ? value : getFileSettings().getProperty(key);
	}

	/**
	 * @return the value of the setting, the default value when absent
	 */
	public static String getString(String key, String defaultValue) {
		String value = getString(key);
		return value != null ? value : defaultValue;
	}

	/**
	 * @return the settings whose key starts with the prefix, by the rest of their key (System
	 *         properties override the file)
	 */
	public static Map<String, String> getStrings(String prefix) {
		Map<String, String> result = new TreeMap<>();
		collect(getFileSettings(), prefix, result);
		collect(System.getProperties(), prefix, result);
		return result;
	}

	private static void collect(Properties properties, String prefix, Map<String, String> result) {
		for (String key : properties.stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				result.put(key.substring(prefix.length()), properties.getProperty(key));
			}
		}
	}

	/**
	 * @return the default language (setting {@value #DEFAULT_LANGUAGE_KEY}, "en" when absent)
	 */
	public static String getDefaultLanguage() {
		return getString(DEFAULT_LANGUAGE_KEY, "en").trim();
	}

	/**
	 * @return the supported languages (setting {@value #SUPPORTED_LANGUAGES_KEY}, the default
	 *         language when absent)
	 */
	public static Collection<String> getSupportedLanguages() {
		Collection<String> languages = new ArrayList<>();
		for (String language : getString(SUPPORTED_LANGUAGES_KEY, getDefaultLanguage()).split(",")) {
			if (!language.trim().isEmpty()) {
				languages.add(language.trim());
			}
		}
		return languages;
	}

	private static Properties getFileSettings() {
		Properties settings = fileSettings;
		if (settings == null) {
			settings = new Properties();
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			if (loader == null) {
				loader = ConfigurationHelper.class.getClassLoader();
			}
			try (InputStream in = loader.getResourceAsStream(SETTINGS_RESOURCE)) {
				if (in != null) {
					settings.load(in);
				}
			} catch (IOException e) {
				throw new IllegalStateException("Cannot read " + SETTINGS_RESOURCE, e);
			}
			fileSettings = settings;
		}
		return settings;
	}
}
