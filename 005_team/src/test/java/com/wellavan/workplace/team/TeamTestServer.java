package com.wellavan.workplace.team;

import com.wellavan.workplace.team.connections.TeamConnection;

import team.server.TeamServer;

/**
 * The Team server replacement started on loopback, and the settings an administrator gives: the
 * connection "WellavanTeam" pointing at it and the user synchronization settings.
 */
public final class TeamTestServer {

	private TeamTestServer() {
	}

	public static TeamServer start() throws Exception {
		TeamServer server = new TeamServer();
		server.start();
		TeamServer.trustCertificate();
		String base = server.getBaseUrl();
		String[] settings = { "class", TeamConnection.class.getName(), "tenantName", server.getTenant(), "authBaseUrl", base,
				"apiBaseUrl", base, "teamBaseUrl", base, "clientId", TeamServer.DEFAULT_CLIENT_ID,
				"clientSecret", TeamServer.DEFAULT_CLIENT_SECRET, "userLogin", TeamServer.DEFAULT_USER_LOGIN,
				"userPassword", TeamServer.DEFAULT_USER_PASSWORD };
		for (int i = 0; i < settings.length; i += 2) {
			System.setProperty("connection.WellavanTeam." + settings[i], settings[i + 1]);
		}
		for (String key : new String[] { "type", "adDomain", "default.timezone", "extension.classes" }) {
			System.setProperty("com.wellavan.team.synchronization.user." + key, "");
		}
		return server;
	}
}
