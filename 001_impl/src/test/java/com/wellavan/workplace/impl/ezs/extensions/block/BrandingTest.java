/*
 * Checks how a user's organisation chain decides the organisation type, the branding and the
 * header blocks. setUp saves one Branding resource in the middle office catalog, puts it on an
 * untyped "branded" organisation, and places carl two levels below it, under EXTERNAL then
 * CUSTOMERS, and ian one level below, under INTERNAL. Each block test sets the current user with
 * Platform.request, runs an extension on a fresh tree from homeBlock, then reads the markers it
 * left on the current site execution context. Neither user's own organisation has a branding, so
 * any colour found shows the lookup reached a parent.
 */
package com.wellavan.workplace.impl.ezs.extensions.block;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.axemble.easysite.dao.domain.impl.AdditionalNodeImpl;
import com.axemble.easysite.dao.domain.impl.BlockImpl;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.impl.EzsBlock;
import com.axemble.vdoc.sdk.interfaces.IBlock;
import com.axemble.vdoc.sdk.interfaces.IMarkerModel;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.axemble.vdoc.sdk.structs.PluginConfigurationBean;
import com.axemble.vdp.ui.framework.runtime.InternalExecutionContext;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.impl.modules.WorkplaceModule;
import com.wellavan.workplace.sdk.beans.IBranding;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;

/**
 * The organisation type of a user, the branding found on a parent organisation, the header and search
 * zone blocks.
 */
public class BrandingTest {

	/**
	 * In customers (CUSTOMERS), below external (EXTERNAL), below branded.
	 */
	private static IUser carl;
	/**
	 * In internal (INTERNAL), directly below branded.
	 */
	private static IUser ian;

	@BeforeClass
	public static void setUp() throws Exception {
		Platform.boot();
		IStorageResource branding = Platform.WORKFLOW.createStorageResource(Platform.SYSADMIN, Platform.WORKFLOW.getResourceDefinition(Platform.SYSADMIN,
				Platform.boot().getMiddleOfficeCatalog(), "Branding"), "branding-blue");
		branding.setValue("sys_Reference", "branding-blue");
		branding.setValue("sys_Title", "Blue");
		// These three colours come back in the markers: delimiter and header colours in the header
		// style, search zone text colour in the introduction style.
		branding.setValue("DelimiterColor", "#ccc");
		branding.setValue("HeaderColor", "#123456");
		branding.setValue("SearchZoneTextColor", "#fff");
		branding.save(Platform.SYSADMIN);
		// branded gets a null type, so it only supplies the branding and never matches an
		// organisation type.
		IOrganization branded = organization(Platform.organization(), "branded", null);
		branded.getExtendedAttributes().setValue("Branding", branding);
		branded.save(Platform.SYSADMIN);
		carl = user("carl", organization(organization(branded, "external", OrganizationType.EXTERNAL), "customers", OrganizationType.CUSTOMERS));
		ian = user("ian", organization(branded, "internal", OrganizationType.INTERNAL));
	}

	private static IOrganization organization(IOrganization parent, String name, OrganizationType type) throws Exception {
		IOrganization organization = Platform.DIRECTORY.createOrganization(Platform.SYSADMIN, parent, name, name);
		// A null type clears the custom type; otherwise the OrganizationType key is stored.
		organization.setCustomType(type == null ? null : type.getKey());
		organization.save(Platform.SYSADMIN);
		return organization;
	}

	private static IUser user(String login, IOrganization organization) throws Exception {
		IUser user = Platform.user(login);
		user.setOrganization(organization);
		user.save(Platform.SYSADMIN);
		return user;
	}

	@Test
	public void organizationTypeWalksUpTheParents() {
		WorkplaceModule module = new WorkplaceModule();
		// carl matches CUSTOMERS from his own organisation and EXTERNAL from its parent, but no
		// level is INTERNAL; ian's chain has no EXTERNAL; sysadmin is expected not to be INTERNAL.
		assertTrue(module.isInOrganizationType(carl, OrganizationType.CUSTOMERS));
		assertTrue(module.isInOrganizationType(carl, OrganizationType.EXTERNAL));
		assertFalse(module.isInOrganizationType(carl, OrganizationType.INTERNAL));
		assertFalse(module.isInOrganizationType(ian, OrganizationType.EXTERNAL));
		assertFalse(module.isInOrganizationType(Platform.SYSADMIN.getUser(), OrganizationType.INTERNAL));
	}

	private static IBlock homeBlock() {
		// The only child block; SearchZoneBlocExtension is expected to keep or remove it, and the
		// tests look it up again by this system name.
		BlockImpl button = new BlockImpl();
		button.setSysname("home-button-big-wrapper");
		BlockImpl root = new BlockImpl();
		root.addAdditionalNode(new AdditionalNodeImpl(button), true);
		return new EzsBlock(root);
	}

	private static IMarkerModel markers() {
		return ((InternalSiteExecutionContext) InternalExecutionContext.getCurrent()).getMarkerModel();
	}

	@Test
	public void rootBlockPutsTheBrandingOfAParentOrganizationInTheModel() {
		Platform.request("GET", carl);
		// The header colour #123456 is found on branded, two levels above carl; no header logo was
		// set, so it stays null.
		new RootBlockTemplateExtension().onPrepareBlock(homeBlock());
		assertEquals("#123456", ((IBranding) markers().getValue("branding")).getHeaderColor());
		assertNull(((IBranding) markers().getValue("branding")).getHeaderLogo());
		// The style puts the delimiter colour as border-color, then the header colour as
		// background-color, each followed by ";".
		assertEquals("border-color: #ccc;background-color: #123456;", markers().getValue("brandingHeaderStyle"));
	}

	@Test
	public void rootBlockTitlesThePagesOfAMiddleOfficePlugin() throws Exception {
		ISiteModule site = Modules.getSiteModule();
		ISite workplace = site.getSiteByName(Platform.SYSADMIN, Platform.boot().getSiteName());
		site.getTopic(Platform.SYSADMIN, workplace, "office");
		// A sys.storage plugin named resources whose catalog scope is the middle office catalog;
		// opening its page as ian is expected to title it "Middle office".
		site.createPlugin(Platform.SYSADMIN, "/workplace/office", new PluginConfigurationBean("sys.storage", "resources", "Resources", "", true, null,
				Platform.xml("<scope><property name='catalog'>" + Platform.boot().getMiddleOfficeCatalog().getProtocolURI() + "</property></scope>"), workplace));
		Platform.page("/easysite/workplace/office/resources", ian);
		new RootBlockTemplateExtension().onPrepareBlock(homeBlock());
		assertEquals("Middle office", markers().getValue("app.title"));
	}

	@Test
	public void searchZoneKeepsTheBigHomeButtonForExternalUsersOnly() {
		// Both users get the branding of branded, so the introduction style and the branding
		// marker match for each; only the big home button differs, kept for carl, who is external,
		// and removed for ian.
		for (IUser user : new IUser[] { carl, ian }) {
			Platform.request("GET", user);
			IBlock block = homeBlock();
			new SearchZoneBlocExtension().onPrepareBlock(block);
			assertEquals(user == carl, block.findBlockBySystemName("home-button-big-wrapper") != null);
			assertEquals("color: #fff;", markers().getValue("brandingIntroductionStyle"));
			assertNotNull(markers().getValue("branding"));
		}
	}
}
