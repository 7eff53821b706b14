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
		static final List<String> STEPS = new ArrayList<>();

		@Override
		public void onAfterUpdateContent(IApplication application) {
			STEPS.add(application.getReference());
		}
	}

	@BeforeClass
	public static void setUp() throws Exception {
		Platform.defaultBranding();
	}

	private static IStorageResource application(String reference, ApplicationType type, Object target) throws Exception {
		IStorageResource application = Platform.application(reference, reference, type, Platform.category("category-" + reference, "Services"));
		application.setValue(type == PROCESS ? "workflowContainer" : "library", target);
		return application;
	}

	private static IBlock published(String reference) throws Exception {
		return Platform.applicationPage(reference).getContent(1).getBlock();
	}

	private static String children(IBlock block, String sysname) {
		List<String> names = new ArrayList<>();
		for (ContentNodeImpl node : ((BlockImpl) block.findBlockBySystemName(sysname, true).getNativeObject()).getNodeList()) {
			names.add(node instanceof ElementImpl ? ((ElementImpl) node).getName() : node.getInnerName());
		}
		return names.toString();
	}

	@Test
	public void savingBuildsThePagesAndDeletingRemovesThem() throws Exception {
		IWorkflowContainer orders = Platform.process("A5", "Orders");
		IStorageResource process = application("app-a5-orders", PROCESS, orders);
		process.setValue("extensionClasses", Journal.class.getName());
		assertEquals("/vdoc/easysite/workplace/applications/app-a5-orders/index", Platform.save(process).getValue("link"));
		IBlock page = published("app-a5-orders");
		assertEquals("[CONTENT-TODO, CONTENT-MYDOCS, CONTENT-IINTERVENED_ACTIVE]", children(page, "content-system"));
		assertEquals("[workplace.process-views.menu][workplace.faq.components.for.process.service]", children(page, "system-menu-panel") + children(page, "menu-faq"));
		assertEquals("/vdoc/easysite/workplace/applications/app-a5-orders/GestionDeProcessus/create-document/workflow-container/" + orders.getId(),
				page.findComponentBySystemName("create-process-button").getValue("href"));
		assertEquals("[app-a5-orders]", Journal.STEPS.toString());

		IStorageResource document = Platform.save(application("app-a5-files", DOCUMENT, Modules.getLibraryModule().getLibrary("a5")));
		assertEquals("uri://library/a5", published("app-a5-files").findComponentBySystemName("webexplorer").getValue("rootElementFolder"));
		IStorageResource link = application("app-a5-wiki", LINK, null);
		link.setValue("link", "https://wiki.example.com");
		assertEquals("https://wiki.example.com", Platform.save(link).getValue("link"));
		assertNull(Platform.applicationPage("app-a5-wiki"));

		new ApplicationTrigger().onAfterDelete(process);
		new ApplicationTrigger().onAfterDelete(document);
		assertNull(Platform.applicationPage("app-a5-orders"));
		assertNull(Platform.applicationPage("app-a5-files"));
	}

	@Test
	public void changingTheReferenceRenamesThePages() throws Exception {
		IStorageResource application = Platform.save(application("app-a6-orders", PROCESS, Platform.process("A6", "Orders")));
		application.setValue("sys_Reference", "app-a6-purchases");
		ApplicationDocumentExtension extension = new ApplicationDocumentExtension();
		extension.setResource(application);
		extension.onPropertyChanged(application.getDefinition().getProperty("sys_Reference"), Platform.user("erin"));
		assertNull(Platform.applicationPage("app-a6-orders"));
		assertNotNull(Platform.applicationPage("app-a6-purchases"));
	}

	@Test
	public void theTasksRebuildThePagesOfEachApplicationOfTheirType() throws Exception {
		application("app-a7-claims", PROCESS, Platform.process("A7", "Claims")).save(Platform.SYSADMIN);
		application("app-a7-returns", PROCESS, Platform.process("A7", "Returns")).save(Platform.SYSADMIN);
		application("app-a7-files", DOCUMENT, Modules.getLibraryModule().getLibrary("a7")).save(Platform.SYSADMIN);
		new RegenerateAllProcessApplicationPages().run(null);
		assertNotNull(published("app-a7-claims").findComponentBySystemName("create-process-button").getValue("href"));
		assertNotNull(published("app-a7-returns").findComponentBySystemName("create-process-button").getValue("href"));
		assertNull(Platform.applicationPage("app-a7-files"));
		new RegenerateAllDocumentApplicationPages().run(null);
		assertEquals("uri://library/a7", published("app-a7-files").findComponentBySystemName("webexplorer").getValue("rootElementFolder"));
	}

	/** The page of a new process application as the portal serves it to the user: the root block's extension, then the page's. */
	private static IBlock show(String reference, IUser user, String... parameters) throws Exception {
		return show(Platform.save(application(reference, PROCESS, Platform.process("A14", reference))), user, parameters);
	}

	private static IBlock show(IStorageResource application, IUser user, String... parameters) throws Exception {
		String reference = (String) application.getValue("sys_Reference");
		Platform.page("/easysite/workplace/applications/" + reference + "/index", user, parameters);
		IBlock block = published(reference);
		new RootBlockTemplateExtension().onPrepareBlock(block);
		ProcessPageExtension extension = new ProcessPageExtension();
		extension.onAfterLoad(block);
		extension.onEvaluateVariables("app.title");
		return block;
	}

	@Test
	public void theProcessPageShowsOneViewAndHidesWhatTheUserCannotUse() throws Exception {
		IUser nia = Platform.user("nia");
		IBlock orders = show("app-a14-orders", nia);
		// the root block's extension found the application of the page's topic
		assertEquals("app-a14-orders", Platform.applicationPage("app-a14-orders").getSEO().getTitle());
		assertEquals("[CONTENT-TODO]", children(orders, "content-system"));
		assertNull(orders.findBlockBySystemName("custom-menu", true));
		assertNotNull(orders.findComponentBySystemName("create-process-button", true));
		assertEquals("[CONTENT-MYDOCS]", children(show("app-a14-claims", nia, "block", "MYDOCS"), "content-system"));
		// the first view and the creation are granted to another organisation, the second view to nia's
		IWorkflowContainer returns = Platform.process("A14", "app-a14-returns");
		List<IOrganization> clerks = Arrays.asList(Platform.DIRECTORY.createOrganization(Platform.SYSADMIN, null, "Clerks", "Clerks"));
		((View) Platform.WORKFLOW.getView(Platform.SYSADMIN, returns, "TODO")).getGrants().addPermission(clerks);
		((View) Platform.WORKFLOW.getView(Platform.SYSADMIN, returns, "MYDOCS")).getGrants().addPermission(Arrays.asList(Platform.organization()));
		((WorkflowContainer) returns).getGrants().addPermission(clerks, 10, 9);
		IBlock returnsPage = show("app-a14-returns", nia);
		assertEquals("[CONTENT-MYDOCS]", children(returnsPage, "content-system"));
		assertNull(returnsPage.findComponentBySystemName("create-process-button", true));
		IBlock anonymous = show("app-a14-public", null, "block", "TODO");
		assertNull(anonymous.findComponentBySystemName("create-process-button", true));
		// an application whose main views were taken off opens on its first secondary view
		IStorageResource lone = Platform.save(application("app-a14-lone", PROCESS, Platform.process("A14", "app-a14-lone")));
		lone.setValue("processViewToDisplay", lone.getValue("mainProcessViewToDisplay"));
		lone.setValue("mainProcessViewToDisplay", null);
		lone.save(Platform.SYSADMIN);
		assertEquals("[CONTENT-TODO]", children(show(lone, nia), "content-system"));
	}
}
