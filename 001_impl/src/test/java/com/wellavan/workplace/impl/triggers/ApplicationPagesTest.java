/*
 * Checks the site pages that application resources get, driving each stage through the test
 * Platform and inspecting the published page's block tree by system name. A shared helper builds
 * applications of a given type. Saving a process or document application gives it a page and
 * deleting it removes it, while a link application never gets one. The tests also cover renaming
 * through the reference property, the rebuild tasks for each type, and what a given user is shown.
 * Journal keeps a static list of the references it is run for, which the first test reads. The
 * show helpers request the page URL for a user with parameters before running the block and page
 * extensions, so the user and parameters are set when those extensions run.
 */
package com.wellavan.workplace.impl.triggers;

import static com.wellavan.workplace.sdk.beans.types.ApplicationType.*;
import static org.junit.Assert.*;

import com.axemble.easysite.dao.domain.impl.*;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.*;
import com.axemble.vdp.view.domain.View;
import com.axemble.vdp.workflow.domain.WorkflowContainer;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.impl.ezs.extensions.block.RootBlockTemplateExtension;
import com.wellavan.workplace.impl.ezs.extensions.page.ProcessPageExtension;
import com.wellavan.workplace.impl.packaging.*;
import com.wellavan.workplace.impl.resource.definition.extensions.ApplicationDocumentExtension;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;
import com.wellavan.workplace.sdk.extension.base.BaseApplicationBuilderExtension;

import java.util.*;

import org.junit.*;

/**
 * The site pages of applications: built on save and removed on delete, renamed with the
 * reference, rebuilt by the packaging tasks, shown to a user.
 */
public class ApplicationPagesTest {

	/** A builder extension named by an application: notes the updates it is run around. */
	public static class Journal extends BaseApplicationBuilderExtension {
		/**
		 * Static and never cleared in the code shown, so it collects entries across all tests. The
		 * exact [app-orders] assertion holds because only that application lists Journal among its
		 * extension classes.
		 */
		static final List<String> STEPS = new ArrayList<>();

		@Override
		public void onAfterUpdateContent(IApplication application) {
			// Only the reference is recorded, so the list shows which applications the update ran
			// for and in what order.
			STEPS.add(application.getReference());
		}
	}

	@BeforeClass
	public static void setUp() throws Exception {
		// Runs once for the class, before any test creates an application.
		Platform.defaultBranding();
	}

	/**
	 * Builds an application whose title and reference are both the given reference, in its own
	 * category under "Services". The caller saves it, either with Platform.save or with
	 * save(Platform.SYSADMIN).
	 */
	private static IStorageResource application(String reference, ApplicationType type, Object target) throws Exception {
		IStorageResource application = Platform.application(reference, reference, type, Platform.category("category-" + reference, "Services"));
		// PROCESS stores the target as the workflow container; every other type stores it as the
		// library. This includes LINK, whose callers pass null.
		application.setValue(type == PROCESS ? "workflowContainer" : "library", target);
		return application;
	}

	private static IBlock published(String reference) throws Exception {
		// Reads the block of content 1 of the application's page. If the application has no page,
		// applicationPage returns null and this throws NullPointerException, so tests that expect
		// no page call Platform.applicationPage and assertNull instead.
		return Platform.applicationPage(reference).getContent(1).getBlock();
	}

	/**
	 * Finds the block by system name and lists the names of its direct nodes: getName for
	 * elements, getInnerName for any other node. A missing block ends in NullPointerException.
	 */
	private static String children(IBlock block, String sysname) {
		List<String> names = new ArrayList<>();
		for (ContentNodeImpl node : ((BlockImpl) block.findBlockBySystemName(sysname, true).getNativeObject()).getNodeList()) {
			names.add(node instanceof ElementImpl ? ((ElementImpl) node).getName() : node.getInnerName());
		}
		return names.toString();
	}

	@Test
	public void savingBuildsThePagesAndDeletingRemovesThem() throws Exception {
		IWorkflowContainer orders = Platform.process("Sales", "Orders");
		IStorageResource process = application("app-orders", PROCESS, orders);
		process.setValue("extensionClasses", Journal.class.getName());
		// Saving sets the link to the page's index path under applications/<reference>.
		assertEquals("/vdoc/easysite/workplace/applications/app-orders/index", Platform.save(process).getValue("link"));
		IBlock page = published("app-orders");
		assertEquals("[CONTENT-TODO, CONTENT-MYDOCS, CONTENT-IINTERVENED_ACTIVE]", children(page, "content-system"));
		// The two lists are joined into one string, so the assertion fails if either menu panel is
		// wrong.
		assertEquals("[workplace.process-views.menu][workplace.faq.components.for.process.service]", children(page, "system-menu-panel") + children(page, "menu-faq"));
		// The creation link ends with the workflow container's id, so it points at this
		// application's process.
		assertEquals("/vdoc/easysite/workplace/applications/app-orders/GestionDeProcessus/create-document/workflow-container/" + orders.getId(),
				page.findComponentBySystemName("create-process-button").getValue("href"));
		// The extension ran once, for the only application that names it.
		assertEquals("[app-orders]", Journal.STEPS.toString());

		IStorageResource document = Platform.save(application("app-files", DOCUMENT, Modules.getLibraryModule().getLibrary("documents")));
		assertEquals("uri://library/documents", published("app-files").findComponentBySystemName("webexplorer").getValue("rootElementFolder"));
		IStorageResource link = application("app-wiki", LINK, null);
		link.setValue("link", "https://wiki.example.com");
		assertEquals("https://wiki.example.com", Platform.save(link).getValue("link"));
		// A LINK application keeps the link it was given as is, and no page is built for it.
		assertNull(Platform.applicationPage("app-wiki"));

		// The delete trigger is called directly with the saved resources, and both pages are then
		// gone.
		new ApplicationTrigger().onAfterDelete(process);
		new ApplicationTrigger().onAfterDelete(document);
		assertNull(Platform.applicationPage("app-orders"));
		assertNull(Platform.applicationPage("app-files"));
	}

	@Test
	public void changingTheReferenceRenamesThePages() throws Exception {
		IStorageResource application = Platform.save(application("app-shop-orders", PROCESS, Platform.process("Shop", "Orders")));
		// The new reference is set on the resource first, so the extension sees it when it is told
		// of the change. The extension must get its resource through setResource before
		// onPropertyChanged is called.
		application.setValue("sys_Reference", "app-purchases");
		ApplicationDocumentExtension extension = new ApplicationDocumentExtension();
		extension.setResource(application);
		extension.onPropertyChanged(application.getDefinition().getProperty("sys_Reference"), Platform.user("erin"));
		assertNull(Platform.applicationPage("app-shop-orders"));
		assertNotNull(Platform.applicationPage("app-purchases"));
	}

	@Test
	public void theTasksRebuildThePagesOfEachApplicationOfTheirType() throws Exception {
		// These applications are saved with resource.save rather than Platform.save. The document
		// application still has no page after the process task, which shows that this save alone
		// does not build a page.
		application("app-claims", PROCESS, Platform.process("Service", "Claims")).save(Platform.SYSADMIN);
		application("app-returns", PROCESS, Platform.process("Service", "Returns")).save(Platform.SYSADMIN);
		application("app-archive-files", DOCUMENT, Modules.getLibraryModule().getLibrary("archive")).save(Platform.SYSADMIN);
		// Each task rebuilds only its own type, and both accept a null argument.
		new RegenerateAllProcessApplicationPages().run(null);
		assertNotNull(published("app-claims").findComponentBySystemName("create-process-button").getValue("href"));
		assertNotNull(published("app-returns").findComponentBySystemName("create-process-button").getValue("href"));
		assertNull(Platform.applicationPage("app-archive-files"));
		new RegenerateAllDocumentApplicationPages().run(null);
		assertEquals("uri://library/archive", published("app-archive-files").findComponentBySystemName("webexplorer").getValue("rootElementFolder"));
	}

	/** The page of a new process application as the portal serves it to the user: the root block's extension, then the page's. */
	private static IBlock show(String reference, IUser user, String... parameters) throws Exception {
		// Each call creates a process application named after the reference, in a process of the
		// same name under "Portal", and saves it before showing it.
		return show(Platform.save(application(reference, PROCESS, Platform.process("Portal", reference))), user, parameters);
	}

	private static IBlock show(IStorageResource application, IUser user, String... parameters) throws Exception {
		String reference = (String) application.getValue("sys_Reference");
		// The page is requested first, with the user and the name/value parameters, and only then
		// do the extensions run.
		Platform.page("/easysite/workplace/applications/" + reference + "/index", user, parameters);
		IBlock block = published(reference);
		new RootBlockTemplateExtension().onPrepareBlock(block);
		ProcessPageExtension extension = new ProcessPageExtension();
		extension.onAfterLoad(block);
		// Evaluates the "app.title" variable, as the portal does when it renders the page.
		extension.onEvaluateVariables("app.title");
		return block;
	}

	@Test
	public void theProcessPageShowsOneViewAndHidesWhatTheUserCannotUse() throws Exception {
		IUser nia = Platform.user("nia");
		IBlock orders = show("app-portal-orders", nia);
		// the root block's extension found the application of the page's topic
		assertEquals("app-portal-orders", Platform.applicationPage("app-portal-orders").getSEO().getTitle());
		assertEquals("[CONTENT-TODO]", children(orders, "content-system"));
		assertNull(orders.findBlockBySystemName("custom-menu", true));
		assertNotNull(orders.findComponentBySystemName("create-process-button", true));
		// The parameters "block", "MYDOCS" select the MYDOCS view instead.
		assertEquals("[CONTENT-MYDOCS]", children(show("app-portal-claims", nia, "block", "MYDOCS"), "content-system"));
		// the first view and the creation are granted to another organisation, the second view to nia's
		IWorkflowContainer returns = Platform.process("Portal", "app-portal-returns");
		// Created with a null parent and no users, so the user under test is never a member of it.
		List<IOrganization> clerks = Arrays.asList(Platform.DIRECTORY.createOrganization(Platform.SYSADMIN, null, "Clerks", "Clerks"));
		((View) Platform.WORKFLOW.getView(Platform.SYSADMIN, returns, "TODO")).getGrants().addPermission(clerks);
		((View) Platform.WORKFLOW.getView(Platform.SYSADMIN, returns, "MYDOCS")).getGrants().addPermission(Arrays.asList(Platform.organization()));
		((WorkflowContainer) returns).getGrants().addPermission(clerks, 10, 9);
		IBlock returnsPage = show("app-portal-returns", nia);
		assertEquals("[CONTENT-MYDOCS]", children(returnsPage, "content-system"));
		assertNull(returnsPage.findComponentBySystemName("create-process-button", true));
		IBlock anonymous = show("app-public", null, "block", "TODO");
		assertNull(anonymous.findComponentBySystemName("create-process-button", true));
		// an application whose main views were taken off opens on its first secondary view
		IStorageResource lone = Platform.save(application("app-lone", PROCESS, Platform.process("Portal", "app-lone")));
		// Moves the main view setting into processViewToDisplay and clears the main one, then
		// saves, so the shown view comes from the secondary setting.
		lone.setValue("processViewToDisplay", lone.getValue("mainProcessViewToDisplay"));
		lone.setValue("mainProcessViewToDisplay", null);
		lone.save(Platform.SYSADMIN);
		assertEquals("[CONTENT-TODO]", children(show(lone, nia), "content-system"));
	}
}
