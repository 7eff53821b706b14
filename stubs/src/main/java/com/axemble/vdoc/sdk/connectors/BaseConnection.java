/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.connectors;

import com.axemble.vdoc.connector.domain.ConnectionDefinition;

/**
 * Base of the connection types: builds the connection T from the values of its definition.
 *
 * @param <T>
 *            type of the connection
 */
public abstract class BaseConnection<T> {
	private ConnectionDefinition<T> connectionDefinition;

	/**
	 * @return a connection built from the definition
	 */
	public abstract T getConnection();

	/**
	 * Checks that a connection can be made; by default that one is built.
	 */
	public boolean validate() throws Exception {
		return getConnection() != null;
	}

	public ConnectionDefinition<T> getConnectionDefinition() {
		return connectionDefinition;
	}

	public void setConnectionDefinition(ConnectionDefinition<T> connectionDefinition) {
		this.connectionDefinition = connectionDefinition;
	}
}
