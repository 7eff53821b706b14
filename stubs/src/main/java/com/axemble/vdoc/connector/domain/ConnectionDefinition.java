/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.connector.domain;

import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.sdk.connectors.BaseConnection;
import com.axemble.vdoc.sdk.interfaces.IConnectionDefinition;

import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Map;

/**
 * A connection definition. Its values are the settings {@code connection.<name>.<key>}. The
 * connection is made by the connection type named by the value {@value #KEY_CLASS} (a
 * {@link BaseConnection}); without one, a JDBC connection is opened from the values
 * {@value #KEY_URL}, {@value #KEY_LOGIN}, {@value #KEY_PASSWORD} and, when given,
 * {@value #KEY_DRIVER}.
 *
 * @param <T>
 *            type of the connection it makes
 */
public class ConnectionDefinition<T> implements IConnectionDefinition<T> {
	/** Prefix of the settings of the connection definitions. */
	public static final String SETTINGS_PREFIX = "connection.";
	public static final String KEY_CLASS = "class";
	public static final String KEY_URL = "url";
	public static final String KEY_DRIVER = "driver";
	public static final String KEY_LOGIN = "login";
	public static final String KEY_PASSWORD = "password";

	private final String name;

	public ConnectionDefinition(String name) {
		this.name = name;
	}

	/**
	 * @return the settings of the definition, by key
	 */
	public static Map<String, String> getSettings(String name) {
		return ConfigurationHelper.getStrings(SETTINGS_PREFIX + name + ".");
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Object getValue(String key) {
		return ConfigurationHelper.getString(SETTINGS_PREFIX + name + "." + key);
	}

	@Override
	@SuppressWarnings("unchecked")
	public T getConnection() {
		String connectionClass = (String) getValue(KEY_CLASS);
		if (connectionClass != null && !connectionClass.trim().isEmpty()) {
			return newConnectionType(connectionClass.trim()).getConnection();
		}
		String url = (String) getValue(KEY_URL);
		if (url == null || url.trim().isEmpty()) {
			throw new IllegalStateException("Connection definition " + name + " has neither " + KEY_CLASS + " nor " + KEY_URL);
		}
		try {
			String driver = (String) getValue(KEY_DRIVER);
			if (driver != null && !driver.trim().isEmpty()) {
				Class.forName(driver.trim(), true, classLoader());
			}
			return (T) DriverManager.getConnection(url.trim(), (String) getValue(KEY_LOGIN), (String) getValue(KEY_PASSWORD));
		} catch (SQLException | ClassNotFoundException e) {
			throw new IllegalStateException("Cannot open the connection " + name, e);
		}
	}

	@SuppressWarnings("unchecked")
	private BaseConnection<T> newConnectionType(String className) {
		try {
			BaseConnection<T> connection = (BaseConnection<T>) Class.forName(className, true, classLoader()).getConstructor().newInstance();
			connection.setConnectionDefinition(this);
			return connection;
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw new IllegalStateException("Cannot create the connection type " + className + " of " + name, e);
		}
	}

	private static ClassLoader classLoader() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		return loader != null ? loader : ConnectionDefinition.class.getClassLoader();
	}

	@Override
	public String toString() {
		return name;
	}
}
