/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.impl;

import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.sdk.interfaces.IConfiguration;

/**
 * {@link IConfiguration} over the settings of {@link ConfigurationHelper}.
 */
public class Configuration implements IConfiguration {
	@Override
	public String getStringProperty(String key) {
		String value = ConfigurationHelper.getString(key);
		if (value == null) {
			throw new IllegalStateException("Missing setting: " + key);
		}
		return value;
	}

	@Override
	public String getStringProperty(String key, String defaultValue) {
		return ConfigurationHelper.getString(key, defaultValue);
	}

	@Override
	public int getIntegerProperty(String key) {
		String value = getStringProperty(key).trim();
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			throw new IllegalStateException("Setting " + key + " is not an integer: " + value, e);
		}
	}

	@Override
	public boolean getBooleanProperty(String key) {
		return Boolean.parseBoolean(getStringProperty(key).trim());
	}
}
