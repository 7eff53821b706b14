/*
 * Tests the Team module from WorkplaceModuleFactory against a Team server started once per class,
 * with ann and bob added besides the default user. Each discussion is keyed by a process-instance
 * URI as its master entity. The tests check that the first join creates the discussion and returns
 * its URL, that later joins reuse it, that an unknown or ambiguous owner gives null, and that
 * without a configured connection both joining and URL lookup give null.
 */
package com.wellavan.workplace.team.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.wellavan.workplace.sdk.modules.ITeamModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;
import com.wellavan.workplace.sdk.team.beans.IDiscussion;
import com.wellavan.workplace.team.TeamTestServer;
import com.wellavan.workplace.team.beans.Discussion;
import com.wellavan.workplace.team.beans.TeamUser;
import com.wellavan.workplace.team.client.TeamAPIClient;
import com.wellavan.workplace.team.configuration.TeamConfiguration;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import team.server.TeamServer;

/**
 * The Team module finds, creates and joins the discussion of a process instance and gives its URL.
 */
public class TeamModuleTest {

	private static TeamServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = TeamTestServer.start();
		server.addUser("ann", "ann@example.com");
		server.addUser("bob", "bob@example.com");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * Fills only the title, description, language and master entity; the id and owner stay unset.
	 */
	private static IDiscussion discussion(String masterEntity) {
		IDiscussion discussion = new Discussion();
		discussion.setTitle("Request " + masterEntity);
		discussion.setDescription("About " + masterEntity);
		discussion.setLanguage("en");
		discussion.setMasterEntity(masterEntity);
		return discussion;
	}

	@Test
	public void discussionOfAProcessInstanceIsCreatedFoundAndJoined() {
		String first = "uri://vdoc/workflowInstance/41", second = "uri://vdoc/workflowInstance/42";
		ITeamModule team = WorkplaceModuleFactory.getTeamModule();
		assertNull(team.getDiscussion(first));

		String url = team.joinDiscussion(discussion(first), "ann");
		String id = team.getDiscussion(first).getId();
		assertEquals(server.getBaseUrl() + "/discussions/" + id, url);
		// A module taken fresh from the factory and joining as bob gets the same URL. The count of
		// two discussions below confirms that no second discussion was made for the first
		// instance.
		assertEquals(url, WorkplaceModuleFactory.getTeamModule().joinDiscussion(discussion(first), "bob"));
		assertEquals(url, team.getDiscussionUrl(first));
		assertEquals(new HashSet<>(Arrays.asList("ann", "bob")), server.getMembers(id));
		// After ann and bob have joined, the members are exactly {ann, bob}. The only banned login
		// is the default one, which is the connection's own user.
		assertEquals(Collections.singleton(TeamServer.DEFAULT_USER_LOGIN), server.getBanned(id));

		String other = team.joinDiscussion(discussion(second), "bob");
		String otherId = team.getDiscussion(second).getId();
		assertEquals(server.getBaseUrl() + "/discussions/" + otherId, other);
		assertEquals(Collections.singleton("bob"), server.getMembers(otherId));
		assertEquals(2, server.getDiscussions().size());
		assertEquals("Request " + first, server.getDiscussions().get(0).optString("title"));
	}

	@Test
	public void unknownOrAmbiguousOwnerGivesNoUrl() throws Exception {
		ITeamModule team = WorkplaceModuleFactory.getTeamModule();
		assertNull(team.createDiscussion(discussion("uri://vdoc/workflowInstance/43"), "nobody"));

		// A deleted Team user keeps its login: two users answer for it.
		TeamAPIClient api = new TeamAPIClient(TeamConfiguration.getInstance().getAPIURL(), team.getConnectionDefinition().getConnection().getToken());
		// The first "dup" user is created through the API as deleted, and the server then adds a
		// live user with the same login. "dup" therefore matches two users, and no discussion is
		// created.
		TeamUser gone = new TeamUser();
		gone.setLogin("dup");
		gone.setDeleted(true);
		api.createUser(gone);
		server.addUser("dup", "dup@example.com");
		assertNull(team.createDiscussion(discussion("uri://vdoc/workflowInstance/44"), "dup"));
		assertNull(team.getDiscussionUrl("uri://vdoc/workflowInstance/45"));
	}

	@Test
	public void withoutAConnectionDefinitionNoDiscussion() {
		// Points the module at a connection name that the test server never defines. The property
		// is cleared in finally so the other tests use the default name again.
		System.setProperty(TeamConfiguration.TEAM_CONNECTION_NAME, "NoTeam");
		try {
			ITeamModule team = WorkplaceModuleFactory.getTeamModule();
			assertNull(team.joinDiscussion(discussion("uri://vdoc/workflowInstance/46"), "ann"));
			assertNull(team.getDiscussionUrl("uri://vdoc/workflowInstance/46"));
		} finally {
			System.clearProperty(TeamConfiguration.TEAM_CONNECTION_NAME);
		}
	}
}
