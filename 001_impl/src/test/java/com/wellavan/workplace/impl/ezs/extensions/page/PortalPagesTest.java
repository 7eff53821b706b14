/*
 * Checks that Workplace page extensions set the app.title marker, and that the user page redirects
 * to the site's 404 page when its l parameter names no user. Each test boots, sets a current
 * request and selects the Workplace site before running an extension.
 */
package com.wellavan.workplace.impl.ezs.extensions.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.impl.http.SimpleHttpServletResponse;
import com.axemble.vdoc.sdk.site.extensions.BasePageExtension;
import com.wellavan.workplace.impl.Platform;

import org.junit.Test;

/**
 * The titles of the Workplace pages, and the "not found" page of a user page asked for an
 * unknown login.
 */
public class PortalPagesTest {

	/**
	 * onBeforeLoad must return true before the title it left in the marker model is read.
	 */
	private static Object title(BasePageExtension page) {
		assertTrue(page.onBeforeLoad());
		return Modules.getSiteModule().getExecutionContext().getMarkerModel().getValue("app.title");
	}

	@Test
	public void pagesGetTheirTitles() throws Exception {
		Platform.boot();
		Platform.request("GET", Platform.user("reader"));
		Platform.onWorkplaceSite();
		assertEquals("All news", title(new AllNewsPageExtension()));
		assertEquals("Applications", title(new ApplicationsByCategoriesPageExtension()));
		assertEquals("Middle office", title(new MiddleOfficePageExtension()));
	}

	@Test
	public void unknownUserPageGoesToNotFound() throws Exception {
		Platform.boot();
		// The response is kept because the redirect only shows on it, after onBeforeLoad has run.
		SimpleHttpServletResponse response = Platform.request("GET", Platform.user("visitor"), "l", "nobody");
		Platform.onWorkplaceSite();
		new UserPageExtension().onBeforeLoad();
		assertEquals("http://localhost/vdoc/easysite/workplace/system/systeme/404NotFound", response.getRedirectedUrl());
	}
}
