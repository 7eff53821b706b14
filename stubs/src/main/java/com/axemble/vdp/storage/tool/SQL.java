/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.storage.tool;

import java.sql.Connection;
import java.sql.SQLException;

public final class SQL {
	private SQL() {
	}

	/** Closes the connection (if any), ignoring a failure to close. */
	public static void closeConnection(Connection connection) {
		if (connection != null) {
			try {
				connection.close();
			} catch (SQLException e) {
				// closing failed: nothing more to do
			}
		}
	}
}
