/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.managers;

import com.axemble.vdoc.connector.domain.ConnectionDefinition;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The connection definitions that the administrator configured: those that have settings
 * {@code connection.<name>.<key>}.
 */
public class ConnectorManager {
	private static final Map<String, ConnectionDefinition<?>> DEFINITIONS = new ConcurrentHashMap<>();

	/**
	 * @return the definition of that name, null when no setting configures it
	 */
	@SuppressWarnings("unchecked")
	public <T> ConnectionDefinition<T> getConnectionDefinitionByName(String name) {
		if (name == null || ConnectionDefinition.getSettings(name).isEmpty()) {
			return null;
		}
		return (ConnectionDefinition<T>) DEFINITIONS.computeIfAbsent(name, ConnectionDefinition::new);
	}
}
