/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;

/**
 * Typed read access to the settings of the platform. Reading a setting that is absent, without a
 * default value, is an {@link IllegalStateException}.
 */
public interface IConfiguration {
	String getStringProperty(String key);

	String getStringProperty(String key, String defaultValue);

	int getIntegerProperty(String key);

	boolean getBooleanProperty(String key);
}
