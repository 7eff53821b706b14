/*
 * Checks the discussion button of a process document against a Team server started in setUp and
 * stopped after the class. ann, in an INTERNAL organisation, and bob, in a CUSTOMERS one, are
 * known to the server, and two requests of one process are created. The button helper sets the
 * current user and asks the factory provider for a behaviour; click runs the action listener and
 * returns the scripts queued on the root navigator. Discussions are then looked up on the server
 * by the instance's protocol URI. The second test sets a system property and reloads the
 * configuration cache, undoing both in a finally block.
 */
package com.wellavan.workplace.impl.navigation.behaviors;

import static com.wellavan.workplace.impl.Platform.DIRECTORY;
import static com.wellavan.workplace.impl.Platform.SYSADMIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.navigation.providers.document.listeners.TeamDiscussionActionListener;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;
import com.wellavan.workplace.sdk.navigation.behaviors.ITeamDiscussionButtonBehavior;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.codehaus.jettison.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import team.server.TeamServer;

/**
 * The discussion button of a process document, shown per user, and its click.
 */
public class TeamDiscussionButtonTest {

	private static TeamServer server;
	private static IUser ann, bob;
	private static IWorkflowContainer process;
	private static IWorkflowInstance first, second;

	@BeforeClass
	public static void setUp() throws Exception {
		// Started before boot and stopped in stopServer once every test has run.
		server = Platform.teamServer();
		Platform.boot();
		ann = user("ann", OrganizationType.INTERNAL);
		bob = user("bob", OrganizationType.CUSTOMERS);
		// Registers both users on the server by login and email; cid, made later, stays unknown to
		// it, which the second test relies on.
		server.addUser("ann", "ann@example.com");
		server.addUser("bob", "bob@example.com");
		process = Platform.process("Requests", "Request");
		first = request(process, "REQ-1", "Broken printer");
		second = request(process, "REQ-2", "New laptop");
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static IUser user(String login, OrganizationType type) throws Exception {
		// Each user gets its own organisation below the platform's, typed with the given
		// OrganizationType key.
		IOrganization organization = DIRECTORY.createOrganization(SYSADMIN, Platform.organization(), login + "-org", login);
		organization.setCustomType(type.getKey());
		organization.save(SYSADMIN);
		IUser user = DIRECTORY.createUser(SYSADMIN, login, login, organization);
		user.setEmail(login + "@example.com");
		user.setLanguage("en");
		user.save(SYSADMIN);
		return user;
	}

	private static IWorkflowInstance request(IWorkflowContainer process, String reference, String title) throws Exception {
		IWorkflowInstance instance = Platform.document(process, title);
		instance.setValue("sys_Reference", reference);
		instance.save(SYSADMIN);
		return instance;
	}

	/**
	 * Returns the first server discussion whose masterEntity equals the instance's protocol URI,
	 * or null when none exists.
	 */
	private static JSONObject discussion(IWorkflowInstance instance) {
		for (JSONObject discussion : server.getDiscussions()) {
			if (discussion.optString("masterEntity").equals(instance.getProtocolURI(true))) {
				return discussion;
			}
		}
		return null;
	}

	/** The behaviour of the button on the user's form of the instance. */
	private static ITeamDiscussionButtonBehavior button(IWorkflowInstance instance, IUser user) throws Exception {
		Platform.request("GET", user);
		return TeamDiscussionButtonBehaviorFactoryProvider.getBehavior(instance, user, "http://localhost:8080/vdoc" + instance.getURI());
	}

	/** Clicks the button; gives the scripts the browser runs after load. */
	private static List<String> click(ITeamDiscussionButtonBehavior button) {
		new TeamDiscussionActionListener(button).onClick(null);
		return Navigator.getNavigator().getRootNavigator().getRenderScriptsAfterLoad();
	}

	@Test
	public void buttonOpensTheDiscussionOfTheInstance() throws Exception {
		// Before any discussion exists, internal ann sees the button and customer bob does not.
		assertTrue(button(first, ann).isDiscussionButtonVisible());
		assertFalse(button(first, bob).isDiscussionButtonVisible());

		// ann's click creates the discussion; the only script is window.open on the server's
		// discussions URL for its id, escaped for JavaScript.
		List<String> scripts = click(button(first, ann));
		JSONObject discussion = discussion(first);
		String id = discussion.optString("id");
		String url = server.getBaseUrl() + "/discussions/" + id;
		assertEquals(Collections.singletonList("window.open(\"" + StringEscapeUtils.escapeEcmaScript(url) + "\");"), scripts);
		// Title is "Request " plus the reference; the description joins the reference, the form
		// URL and the document title.
		assertEquals("Request REQ-1", discussion.optString("title"));
		assertEquals("Discussion about REQ-1 (http://localhost:8080/vdoc" + first.getURI() + ") : Broken printer", discussion.optString("description"));
		assertEquals(Collections.singleton("ann"), server.getMembers(id));

		// Once the discussion exists, bob sees the button; his click opens the same URL and adds
		// him to the members.
		ITeamDiscussionButtonBehavior bobButton = button(first, bob);
		assertTrue(bobButton.isDiscussionButtonVisible());
		assertEquals(scripts, click(bobButton));
		assertEquals(new HashSet<>(Arrays.asList("ann", "bob")), server.getMembers(id));
		// second has no discussion, so bob still sees no button there and nothing is created for
		// it.
		assertFalse(button(second, bob).isDiscussionButtonVisible());
		assertNull(discussion(second));
	}

	@Test
	public void userUnknownToTeamGetsNoDiscussionAndDummyFactoryBySetting() throws Exception {
		IUser cid = user("cid", OrganizationType.INTERNAL);
		try {
			// cid has no Team account, so the click finds no URL and throws IllegalStateException
			// with that message.
			click(button(request(process, "REQ-3", "Desk"), cid));
			fail("a discussion opened for a user unknown to Team");
		} catch (IllegalStateException e) {
			assertEquals("no discussion url to open", e.getMessage());
		}

		// The property names the factory class and loadCache rereads it; clearing it and reloading
		// in the finally gives the default factory back to later tests.
		System.setProperty("workplace.discussion.button.behavior.factory", DummyTeamDiscussionButtonBehaviorFactory.class.getName());
		ITeamDiscussionButtonBehavior dummy;
		try {
			WorkplaceConfiguration.getInstance().loadCache();
			dummy = button(second, cid);
		} finally {
			System.clearProperty("workplace.discussion.button.behavior.factory");
			WorkplaceConfiguration.getInstance().loadCache();
		}
		assertTrue(dummy instanceof DummyTeamDiscussionButtonBehavior);
		// The dummy behaviour opens a fixed text instead of a server URL and works for cid without
		// a Team account.
		assertEquals(Collections.singletonList("window.open(\"DummyTeamDiscussionButtonBehavior discussion\");"), click(dummy));
	}
}
