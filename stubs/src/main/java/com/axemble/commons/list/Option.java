/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.commons.list;

/**
 * Entry of an administered {@link List}: a key and its value.
 */
public class Option {
	private final String key;
	private final String value;

	public Option(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
