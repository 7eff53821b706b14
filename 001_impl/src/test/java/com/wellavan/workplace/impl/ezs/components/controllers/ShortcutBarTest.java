/*
 * Checks the portal's shortcut bar, its links and its launcher for an internal user and a customer
 * user, with a desktop or a mobile User-Agent. The bar helper lays out two link elements and lets
 * the controller prepare its content nodes for the request. The nodes helper then prints the node
 * labels and the css class of the model. Further tests check the link and launcher controllers of
 * the nodes, a tel: link, the quick launcher, and the team link, which depends on a system
 * property.
 */
package com.wellavan.workplace.impl.ezs.components.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.axemble.easysite.dao.domain.impl.BlockImpl;
import com.axemble.easysite.dao.domain.impl.ContentNodeImpl;
import com.axemble.easysite.dao.domain.impl.ElementImpl;
import com.axemble.easysite.dao.domain.impl.PropertyImpl;
import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.vdoc.sdk.impl.http.SimpleHttpServletRequest;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdp.ui.framework.runtime.InternalExecutionContext;
import com.axemble.easysite.ui.runtime.RenderModel;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.impl.ezs.layout.ShortcutBarController;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The navigation bar of the portal and its links, for internal and customer users, on desktop
 * and on mobile.
 */
public class ShortcutBarTest {

	/**
	 * A User-Agent that the bar treats as mobile.
	 */
	private static final String IPHONE = "Mozilla/5.0 (iPhone; CPU iPhone OS 16_0 like Mac OS X) Mobile/15E148";
	private static IUser staff;
	private static IUser customer;

	@BeforeClass
	public static void users() throws Exception {
		// The internal organisation gets the custom type INTERNAL. The customer user is created by
		// hubCustomer and fetched by its login.
		Platform.boot();
		IOrganization internal = Platform.DIRECTORY.createOrganization(Platform.SYSADMIN, Platform.organization(), "staff", "Staff");
		internal.setCustomType(OrganizationType.INTERNAL.getKey());
		internal.save(Platform.SYSADMIN);
		staff = Platform.DIRECTORY.createUser(Platform.SYSADMIN, "ann", "ann", internal);
		staff.save(Platform.SYSADMIN);
		Platform.hubCustomer("acme", "Acme", "C-401", "acme.jo");
		customer = Platform.DIRECTORY.getUserByLogin("acme.jo");
	}

	/** The bar as an administrator laid it out: a Team link and an Admin link. */
	private static ShortcutBarController bar(IUser user, String userAgent) throws Exception {
		// The User-Agent header is added to the native request after the request is set up and
		// before the controller runs, which decides desktop or mobile.
		Platform.request("GET", user);
		((SimpleHttpServletRequest) InternalExecutionContext.getCurrent().getRequest().getNativeRequest()).addHeader("User-Agent", userAgent);
		Platform.onWorkplaceSite();
		BlockImpl block = new BlockImpl();
		for (String label : new String[] { "Team", "Admin" }) {
			// Each href is built from the lowercased label: "Team" gives
			// "/easysite/workplace/team".
			block.getNodeList().add(link(label, "/easysite/workplace/" + label.toLowerCase()));
		}
		ShortcutBarController bar = new ShortcutBarController();
		bar.setBlockInstance(block);
		// prepareContentNode must run before prepareModel, since it fills the node list that
		// nodes() reads.
		bar.prepareContentNode(handler());
		return bar;
	}

	/**
	 * The element type "workplace.components.shortcutbar.Link" with label, href and target
	 * "_blank".
	 */
	private static ElementImpl link(String label, String href) {
		ElementImpl link = new ElementImpl("workplace.components.shortcutbar.Link");
		link.addProperty(new PropertyImpl("label", label));
		link.addProperty(new PropertyImpl("href", href));
		link.addProperty(new PropertyImpl("target", "_blank"));
		return link;
	}

	private static ContextHandler handler() {
		return ContextHandler.getRequestInstance((SimpleHttpServletRequest) InternalExecutionContext.getCurrent().getRequest().getNativeRequest());
	}

	/**
	 * The css class value starts with a space, so "[Team, Admin]" plus " shortcut-bar-desktop"
	 * reads as one spaced string.
	 */
	private static String nodes(ShortcutBarController bar) throws Exception {
		RenderModel model = new RenderModel();
		bar.prepareModel(handler(), model);
		List<String> labels = new ArrayList<>();
		for (ContentNodeImpl node : bar.getModelAndViewList()) {
			labels.add(((ElementImpl) node).getPropertyValue("label"));
		}
		return labels + model.getValue("cssClass").toString();
	}

	@Test
	public void internalUserSeesTheLinksAndMobileAddsHomeAndLauncher() throws Exception {
		assertEquals("[Team, Admin] shortcut-bar-desktop", nodes(bar(staff, "Mozilla/5.0 (X11; Linux x86_64) Firefox/120.0")));
		// On mobile, a home node and an all-apps node come before the configured links.
		assertEquals("[LG_WP_BACK_TO_HOME, LG_WP_ALL_APPS, Team, Admin] shortcut-bar-mobile", nodes(bar(staff, IPHONE)));
	}

	@Test
	public void customerUserGetsAnEmptyBarOnDesktop() throws Exception {
		// The customer's links are left out on desktop, and "shortcut-bar-empty" is added to the
		// class.
		assertEquals("[] shortcut-bar-empty shortcut-bar-desktop", nodes(bar(customer, "Mozilla/5.0 (X11; Linux x86_64) Firefox/120.0")));
		// On mobile, the customer gets only the two added nodes.
		assertEquals("[LG_WP_BACK_TO_HOME, LG_WP_ALL_APPS] shortcut-bar-mobile", nodes(bar(customer, IPHONE)));
	}

	@Test
	public void linksAndLauncherModels() throws Exception {
		ShortcutBarController bar = bar(staff, IPHONE);
		ShortcutBarLinkController home = new ShortcutBarLinkController();
		// Node 0 is the home node: its label key becomes "Home", and its href is the site URL.
		home.setElementInstance((ElementImpl) bar.getModelAndViewList().get(0));
		RenderModel model = new RenderModel();
		home.prepareModel(handler(), model);
		assertEquals("Home", model.getValue("label"));
		assertEquals("http://localhost/vdoc/easysite/workplace", model.getValue("href"));

		ShortcutBarLauncherController launcher = new ShortcutBarLauncherController();
		launcher.setElementInstance((ElementImpl) bar.getModelAndViewList().get(1));
		launcher.prepareModel(handler(), model);
		assertEquals("All applications", model.getValue("label"));
		// The launcher's model gets an id 15 characters long.
		assertEquals(15, model.getValue("id").toString().length());

		ShortcutBarLinkController call = new ShortcutBarLinkController();
		// For a "tel:" href, "target" is removed from the model even when it was set beforehand.
		call.setElementInstance(link("Call", "tel:+33100000000"));
		model = new RenderModel();
		model.setValue("target", "_blank");
		call.prepareModel(handler(), model);
		assertFalse(model.getValues().containsKey("target"));

		// The quick launcher's class also starts with a space; the model already filled above is
		// reused.
		new QuickLauncherController().prepareModel(handler(), model);
		assertEquals(" apps-menu-mobile http://localhost/vdoc/easysite/workplace", model.getValue("cssClass") + " " + model.getValue("siteUrl"));
	}

	@Test
	public void teamLinkActivatedOnlyWithTheTeamFrontUrl() throws Exception {
		Platform.request("GET", staff);
		RenderModel model = new RenderModel();
		// Without the "wellavan.nextgen.url.front" system property, the team link is not
		// activated.
		new WellavanTeamLinkController().prepareModel(model);
		assertEquals("false", model.getValue("activated"));
		System.setProperty("wellavan.nextgen.url.front", "https://localhost:8443/team");
		try {
			new WellavanTeamLinkController().prepareModel(model);
		} finally {
			// Cleared in finally so the property cannot leak into other tests, even if
			// prepareModel throws.
			System.clearProperty("wellavan.nextgen.url.front");
		}
		// Reads the values the second call stored in the same model: activated "true" and the
		// property's URL.
		assertEquals("true https://localhost:8443/team", model.getValue("activated") + " " + model.getValue("url"));
		assertEquals("/vdoc/navigation/workplace/team/unreadmessages", model.getValue("controllerUrl"));
	}
}
