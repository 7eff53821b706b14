/*
 * Tests the WellavanTeam connection against a Team server that TeamTestServer starts once per
 * class; its system properties define that connection. Each test binds a new TeamConnection to the
 * definition found by name. The tests check that the API accepts the connection's token, that a
 * wrong password raises OAuth2Exception and is logged, and that a token is replaced once its
 * lifetime has passed.
 */
package com.wellavan.workplace.team.connections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.axemble.vdoc.VDocManagers;
import com.axemble.vdoc.connector.domain.ConnectionDefinition;
import com.nimbusds.oauth2.sdk.token.BearerAccessToken;
import com.wellavan.workplace.sdk.team.client.ITeamAuthenticationClient;
import com.wellavan.workplace.sdk.team.exception.OAuth2Exception;
import com.wellavan.workplace.team.TeamTestServer;
import com.wellavan.workplace.team.client.TeamAPIClient;
import com.wellavan.workplace.team.configuration.TeamConfiguration;

import java.io.StringWriter;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import team.server.TeamServer;

/**
 * The connection "WellavanTeam" gets its token from the Team server; refused credentials are
 * reported; an expired token is renewed.
 */
public class TeamConnectionTest {

	private static TeamServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = TeamTestServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static TeamConnection connection() {
		ConnectionDefinition<ITeamAuthenticationClient> definition = VDocManagers.getConnectorManager().getConnectionDefinitionByName("WellavanTeam");
		TeamConnection connection = new TeamConnection();
		connection.setConnectionDefinition(definition);
		return connection;
	}

	@Test
	public void connectionGetsATokenTheServerAccepts() throws Exception {
		assertTrue(connection().validate());
		assertTrue(new TeamConnectionEditor().onAfterSave());

		// The token goes straight to TeamAPIClient at TeamConfiguration's API URL. Reading the
		// default user back by login shows that the server accepted it.
		BearerAccessToken token = connection().getConnection().getNewToken();
		TeamAPIClient api = new TeamAPIClient(TeamConfiguration.getInstance().getAPIURL(), token);
		assertEquals(TeamServer.DEFAULT_USER_LOGIN, api.getUser(TeamServer.DEFAULT_USER_LOGIN).getLogin());
	}

	@Test
	public void refusedCredentialsAreReported() throws Exception {
		StringWriter log = new StringWriter();
		Logger.getRootLogger().addAppender(new WriterAppender(new SimpleLayout(), log));
		// This is set before connection() is called. The finally block restores the default
		// password so the later tests can log in again.
		System.setProperty("connection.WellavanTeam.userPassword", "wrong");
		try {
			connection().validate();
			fail("token given with a wrong password");
		} catch (OAuth2Exception e) {
			assertEquals("LG_TEAM_CONNECTION_ERROR", e.getMessage());
		} finally {
			new TeamConnectionEditor().onAfterSave();
			System.setProperty("connection.WellavanTeam.userPassword", TeamServer.DEFAULT_USER_PASSWORD);
		}
		// The captured log must hold both the server's refusal text and the message key. When it
		// does not, the whole log becomes the assertion message.
		assertTrue(log.toString(), log.toString().contains("ERROR - Invalid resource owner credentials"));
		assertTrue(log.toString(), log.toString().contains("LG_TEAM_CONNECTION_ERROR"));
	}

	@Test
	public void expiredTokenIsRenewed() throws Exception {
		// With a one-second lifetime, getToken right after getNewToken still returns the first
		// token. After the 1500 ms sleep that token is 500 ms past expiry, so getToken must return
		// a different one that the API accepts.
		server.setTokenLifetime(1);
		ITeamAuthenticationClient client = connection().getConnection();
		BearerAccessToken first = client.getNewToken();
		assertEquals(first, client.getToken());
		Thread.sleep(1500);
		BearerAccessToken renewed = client.getToken();
		assertNotEquals(first, renewed);
		assertNotNull(new TeamAPIClient(TeamConfiguration.getInstance().getAPIURL(), renewed).getUser(TeamServer.DEFAULT_USER_LOGIN));
		server.setTokenLifetime(TeamServer.DEFAULT_TOKEN_LIFETIME);
	}
}
