/*
 * Checks the JSON list of applications the applications controller returns for one category. The
 * setup creates two categories and three link applications: an enabled and a disabled one in
 * Tools, and one in People. The test requests Tools as bob and checks that only the enabled Tools
 * application appears, with its link and an empty icon string.
 */
package com.wellavan.workplace.impl.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The enabled applications of a category, with null values written as "".
 */
public class ApplicationsControllerTest {

	/**
	 * Shared by the setup and the test; the setup fills both before any test runs.
	 */
	private static IUser bob;
	private static IStorageResource tools;

	@BeforeClass
	public static void setUp() throws Exception {
		Platform.boot();
		bob = Platform.user("bob");
		tools = Platform.category("category-tools", "Tools");
		IStorageResource people = Platform.category("category-people", "People");
		// All three applications get a link; only the second is stored with "enabled" false.
		save(Platform.application("app-wiki", "Wiki", ApplicationType.LINK, tools), "https://wiki.example.com");
		IStorageResource disabled = Platform.application("app-old", "Old wiki", ApplicationType.LINK, tools);
		// Set before the save, so the stored application is disabled when the controller reads it.
		disabled.setValue("enabled", Boolean.FALSE);
		save(disabled, "https://old.example.com");
		save(Platform.application("app-directory", "Directory", ApplicationType.LINK, people), "https://directory.example.com");
	}

	/**
	 * Sets the link and saves as SYSADMIN in one step; the application is only stored after this
	 * call.
	 */
	private static void save(IStorageResource application, String link) {
		application.setValue("link", link);
		application.save(Platform.SYSADMIN);
	}

	@Test
	public void listsTheEnabledApplicationsOfTheCategory() throws Exception {
		// The category is passed by its protocol URI in the form returned by getProtocolURI(true).
		String json = Platform.serve(new ApplicationsController(), "GET", bob, "category", tools.getProtocolURI(true)).getBodyAsString();
		assertTrue(json, json.contains("\"reference\":\"app-wiki\""));
		assertTrue(json, json.contains("\"link\":\"https://wiki.example.com\""));
		assertFalse(json, json.contains("app-old"));
		assertFalse(json, json.contains("app-directory"));
		// the application has no icon: null is written as ""
		assertTrue(json, json.contains("\"icon\":\"\""));
		// Splitting on the key gives one more piece than there are occurrences: one application
		// gives 2 pieces, and 2 − 1 = 1.
		assertEquals(1, json.split("\"reference\"").length - 1);
	}
}
