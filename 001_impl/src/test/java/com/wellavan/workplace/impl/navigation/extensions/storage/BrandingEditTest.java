/*
 * Tests the branding edit flow on a booted platform. A branding storage resource is built and
 * filled, then saved between the document extension's before and after hooks. It is also loaded
 * into the form extension, whose hooks prune the offered searches, link organizations and check
 * the header logo. The organizations north and south are created once for the whole class and keep
 * their "Branding" attribute across tests. The branding module then resolves a user's branding
 * through that user's organization.
 */
package com.wellavan.workplace.impl.navigation.extensions.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import com.axemble.vdoc.sdk.exceptions.SDKPropertySaveException;
import com.axemble.vdoc.sdk.impl.ResourceController;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.impl.resource.definition.extensions.BrandingDocumentExtension;
import com.wellavan.workplace.sdk.modules.IBrandingModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

/**
 * Editing a branding (form and document extensions) and the branding of a user.
 */
public class BrandingEditTest {

	/**
	 * Requesting user for every save and form. The two organizations are static, so links made by
	 * one test stay visible to later ones.
	 */
	private static IUser admin;
	private static IOrganization north;
	private static IOrganization south;

	@BeforeClass
	public static void setUp() throws Exception {
		// Boot must come before any directory or workflow call; newBranding calls boot again only
		// to reach the middle-office catalog.
		Platform.boot();
		admin = Platform.user("admin");
		north = Platform.DIRECTORY.createOrganization(Platform.SYSADMIN, Platform.organization(), "north", "North");
		south = Platform.DIRECTORY.createOrganization(Platform.SYSADMIN, Platform.organization(), "south", "South");
	}

	/**
	 * Creates the resource without saving it. Reference and title are set as values because the
	 * save checks in blankTitleOrUsedReferenceIsRefused read them.
	 */
	private static IStorageResource newBranding(String reference, String title) throws Exception {
		IStorageResource branding = Platform.WORKFLOW.createStorageResource(Platform.SYSADMIN,
				Platform.WORKFLOW.getResourceDefinition(Platform.SYSADMIN, Platform.boot().getMiddleOfficeCatalog(), "Branding"), reference);
		branding.setValue("sys_Reference", reference);
		branding.setValue("sys_Title", title);
		return branding;
	}

	/** Saves the branding as the platform does: the document extension around the save. */
	private static void save(IStorageResource branding) {
		// A POST request as admin gives the extension a request context. Both hooks must return
		// true, so a refusal shows either as a failed assertion or as the SDKPropertySaveException
		// the third test expects.
		Platform.request("POST", admin);
		BrandingDocumentExtension extension = new BrandingDocumentExtension();
		extension.setResource(branding);
		assertTrue(extension.onBeforeSave());
		// The save sits between the two hooks, in the order the platform runs them.
		branding.save(Platform.SYSADMIN);
		assertTrue(extension.onAfterSave());
	}

	@Test
	public void brandingFormLinksTheChosenOrganizations() throws Exception {
		IStorageResource branding = newBranding("branding-blue", "Blue");
		branding.setValue("HeaderColor", "#0000ff");
		branding.setValue("AvailableSearches", new ArrayList<>(Arrays.asList("workplace_news_search", "removed-search")));
		save(branding);
		// On load the form keeps only "workplace_news_search", drops "removed-search", and
		// attaches a message to AvailableSearches. tmp_Organizations is empty because no
		// organization points to this branding yet.
		BrandingStorageResourceExtension form = Platform.form(new BrandingStorageResourceExtension(), branding, admin);
		assertTrue(form.onAfterLoad());
		assertEquals(Arrays.asList("workplace_news_search"), branding.getValue("AvailableSearches"));
		assertNotNull(((ResourceController) form.getResourceController()).getMessage("AvailableSearches"));
		assertEquals(Arrays.asList(), branding.getValue("tmp_Organizations"));

		// After the save, form.onAfterSave writes this very resource into the "Branding" extended
		// attribute of each chosen organization; assertSame checks identity, not equality.
		branding.setValue("tmp_Organizations", new ArrayList<>(Arrays.asList(north, south)));
		save(branding);
		form.onAfterSave();
		assertSame(branding, north.getExtendedAttributes().getValue("Branding"));
		assertSame(branding, south.getExtendedAttributes().getValue("Branding"));

		// A fresh form rebuilds tmp_Organizations from the organizations that point to the
		// branding, here 2. Keeping only south then clears north's attribute.
		form = Platform.form(new BrandingStorageResourceExtension(), branding, admin);
		assertTrue(form.onAfterLoad());
		assertEquals(2, ((Collection<?>) branding.getValue("tmp_Organizations")).size());
		branding.setValue("tmp_Organizations", new ArrayList<>(Arrays.asList(south)));
		save(branding);
		form.onAfterSave();
		assertNull(north.getExtendedAttributes().getValue("Branding"));

		IUser sam = Platform.user("sam");
		sam.setOrganization(south);
		sam.save(Platform.SYSADMIN);
		// The module is closed by try-with-resources. sam gets the header colour through south,
		// while admin resolves to no branding.
		try (IBrandingModule module = WorkplaceModuleFactory.getBrandingModule()) {
			assertEquals("#0000ff", module.getBrandingForUser(sam).getHeaderColor());
			assertNull(module.getBrandingForUser(admin));
		}
	}

	@Test
	public void headerLogoTallerThan160PixelsIsRefused() throws Exception {
		IStorageResource branding = newBranding("branding-logo", "Logo");
		BrandingStorageResourceExtension form = Platform.form(new BrandingStorageResourceExtension(), branding, admin);
		form.onAfterLoad();
		// The same form checks both uploads in turn: a 20×160 logo is kept, while a 20×161 logo
		// leaves HeaderLogo null and sets the message.
		assertNotNull(uploadLogo(form, branding, 160));
		assertNull(uploadLogo(form, branding, 161));
		assertEquals("The header logo must be at most 160 pixels high.", ((ResourceController) form.getResourceController()).getMessage("HeaderLogo"));
	}

	@Test
	public void blankTitleOrUsedReferenceIsRefused() throws Exception {
		// The first save stores "branding-taken". Each loop entry, a title of only a space and
		// then a reused reference, must throw before fail is reached.
		save(newBranding("branding-taken", "Taken"));
		for (IStorageResource branding : new IStorageResource[] { newBranding("branding-untitled", " "), newBranding("branding-taken", "Again") }) {
			try {
				save(branding);
				fail("saved " + branding.getValue("sys_Reference"));
			} catch (SDKPropertySaveException expected) {
			}
		}
	}

	private static Object uploadLogo(BrandingStorageResourceExtension form, IStorageResource branding, int height) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Writes real PNG bytes in memory, 20 pixels wide and height pixels high. The change hook
		// is then fired so the form checks the upload, and the value it leaves behind is returned.
		ImageIO.write(new BufferedImage(20, height, BufferedImage.TYPE_INT_RGB), "png", png);
		branding.setValue("HeaderLogo", new ArrayList<>(Arrays.asList(Platform.attachment("logo.png", png.toByteArray()))));
		form.onPropertyChanged(branding.getDefinition().getProperty("HeaderLogo"));
		return branding.getValue("HeaderLogo");
	}
}
