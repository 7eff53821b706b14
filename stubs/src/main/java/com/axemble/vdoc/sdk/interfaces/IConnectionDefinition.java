/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;

/**
 * A connection configured by the administrator, by name.
 *
 * @param <T>
 *            type of the connection it makes
 */
public interface IConnectionDefinition<T> {
	String getName();

	/**
	 * @return the configured value of the key (null when absent)
	 */
	Object getValue(String key);

	/**
	 * @return a new connection
	 */
	T getConnection();
}
