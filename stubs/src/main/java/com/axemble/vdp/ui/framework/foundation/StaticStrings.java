/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.foundation;

import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdp.localization.structures.LocalizationMap;

import java.util.Locale;

/**
 * Translates a static string key in the locale of the current request (default locale without one).
 */
public final class StaticStrings {

	private StaticStrings() {
	}

	public static Locale getLocale() {
		Navigator navigator = Navigator.getNavigator();
		IExecutionContext executionContext = navigator == null ? null : navigator.getExecutionContext();
		Locale locale = executionContext == null ? null : executionContext.getLocale();
		return locale == null ? Locale.getDefault() : locale;
	}

	public static String get(String key, String... parameters) {
		return LocalizationMap.getString(key, getLocale(), parameters);
	}
}
