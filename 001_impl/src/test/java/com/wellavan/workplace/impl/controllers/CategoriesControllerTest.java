/*
 * Checks that the categories controller lists categories as JSON, sorted by title, and turns away
 * methods other than GET. The setup creates two categories as a logged-on user's context.
 */
package com.wellavan.workplace.impl.controllers;

import static org.junit.Assert.assertEquals;

import com.axemble.vdoc.sdk.impl.http.SimpleHttpServletResponse;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.impl.Platform;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The categories a logged-on user may see, sorted by title.
 */
public class CategoriesControllerTest {

	private static IUser alice;

	@BeforeClass
	public static void setUp() throws Exception {
		Platform.boot();
		alice = Platform.user("alice");
		// Created as Tools then People, so a list ordered People before Tools shows sorting by
		// title and not by creation.
		Platform.category("category-tools", "Tools");
		Platform.category("category-people", "People");
	}

	@Test
	public void listsTheCategoriesSortedByTitle() throws Exception {
		SimpleHttpServletResponse response = Platform.serve(new CategoriesController(), "GET", alice);
		assertEquals("application/json", response.getContentType());
		String json = response.getBodyAsString();
		assertEquals(true, json.startsWith("[{"));
		// The offset of People's title must come before Tools's in the body.
		assertEquals(true, json.indexOf("\"title\":\"People\"") < json.indexOf("\"title\":\"Tools\""));
	}

	@Test
	public void refusesAnyOtherMethod() throws Exception {
		// A POST gets status 400 and an empty body.
		SimpleHttpServletResponse response = Platform.serve(new CategoriesController(), "POST", alice);
		assertEquals(400, response.getStatus());
		assertEquals("", response.getBodyAsString());
	}
}
