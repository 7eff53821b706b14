/*
 * Checks that saving a directory user creates or updates a matching user on a local test server.
 * The server is started before the platform boots and is stopped once all tests have run. Each
 * test saves users through the directory, calls TeamUserTrigger.onAfterSave directly, then reads
 * the server's users keyed by login. The tests check role by organisation type, default locale and
 * time zone, the avatar link, that updates keep one user with the same urn, and that system users
 * and users without email are skipped.
 */
package com.wellavan.workplace.team.triggers;

import static com.wellavan.workplace.impl.Platform.DIRECTORY;
import static com.wellavan.workplace.impl.Platform.SYSADMIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.axemble.vdoc.directory.domain.User;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import team.server.TeamServer;

/**
 * Saving a user creates or updates it in the Team directory.
 */
public class TeamUserTriggerTest {

	/**
	 * Shared by both tests, so users pile up; counts are compared with a value taken before each
	 * step.
	 */
	private static TeamServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The server starts before Platform.boot and runs until stopServer.
		server = Platform.teamServer();
		Platform.boot();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/**
	 * Each user gets its own organisation under the platform's organisation, named login + "-org"
	 * and typed by the type's key, because the role sent depends on that type.
	 */
	private static IUser save(String login, OrganizationType type, String email, String language) throws Exception {
		IOrganization organization = DIRECTORY.createOrganization(SYSADMIN, Platform.organization(), login + "-org", login);
		organization.setCustomType(type.getKey());
		organization.save(SYSADMIN);
		IUser user = DIRECTORY.createUser(SYSADMIN, login, login, organization);
		user.setFirstName("First " + login);
		user.setLastName("Last " + login);
		user.setEmail(email);
		user.setLanguage(language);
		user.save(SYSADMIN);
		new TeamUserTrigger().onAfterSave(user);
		return user;
	}

	/**
	 * Keys the server's users by login; a later entry with the same login replaces an earlier one.
	 */
	private static Map<String, JSONObject> teamUsers() {
		Map<String, JSONObject> users = new HashMap<>();
		for (JSONObject user : server.getUsers()) {
			users.put(user.optString("login"), user);
		}
		return users;
	}

	@Test
	public void savedUsersAreCreatedThenUpdatedInTeam() throws Exception {
		// The expected picture link ends with the MD5 hex of these exact bytes, so changing them
		// changes the expected hash.
		byte[] photo = { 1, 2, 3 };
		IUser ann = save("ann", OrganizationType.INTERNAL, "ann@example.com", "fr");
		((User) ann).setTimeZone("Europe/Paris");
		ann.setAvatar(Platform.attachment("ann.png", photo));
		ann.save(SYSADMIN);
		new TeamUserTrigger().onAfterSave(ann);
		save("bob", OrganizationType.CUSTOMERS, "bob@example.com", null);

		JSONObject teamAnn = teamUsers().get("ann"), teamBob = teamUsers().get("bob");
		assertEquals("collaborator", teamAnn.optString("role"));
		// Language "fr" gives locale "fr-FR"; a user with no language gets "en-US", and one with
		// no time zone gets "UTC".
		assertEquals("fr-FR", teamAnn.optString("locale"));
		assertEquals("Europe/Paris", teamAnn.optString("timezone"));
		assertEquals("http://localhost:8080/vdoc/navigation/user/avatar?login=ann&hash=" + DigestUtils.md5Hex(photo), teamAnn.optString("picture"));
		assertEquals("guest", teamBob.optString("role"));
		assertEquals("en-US", teamBob.optString("locale"));
		assertEquals("UTC", teamBob.optString("timezone"));
		assertFalse(teamBob.has("picture"));
		assertEquals("bob@example.com", teamBob.optString("email"));

		int users = server.getUsers().size();
		ann.setLastName("Martin");
		ann.save(SYSADMIN);
		new TeamUserTrigger().onAfterSave(ann);
		// An update sends no new user: the count and the urn stay the same, and only the last name
		// changes.
		assertEquals(users, server.getUsers().size());
		assertEquals(teamAnn.optString("urn"), teamUsers().get("ann").optString("urn"));
		assertEquals("Martin", teamUsers().get("ann").optString("lastName"));
	}

	@Test
	public void systemUsersAndUsersWithoutEmailAreSkipped() throws Exception {
		// Counted first, since earlier tests leave users on the server.
		int before = server.getUsers().size();
		new TeamUserTrigger().onAfterSave(DIRECTORY.getSysadmin());
		new TeamUserTrigger().onAfterSave(DIRECTORY.getUserByLogin("anonymous"));
		// A user saved without an email is not sent.
		save("nomail", OrganizationType.INTERNAL, null, "en");
		assertEquals(before, server.getUsers().size());
		assertFalse(teamUsers().containsKey("nomail"));
	}
}
