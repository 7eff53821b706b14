/*
 * Checks the render models built by the portal component controllers: application tiles of a
 * category, highlighted and single applications, applications grouped by category, the views menu
 * of a process page, and the create buttons. The show helper puts a request from lee on the
 * Workplace site and creates a component holding one value for a controller. Each controller then
 * fills a RenderModel that the assertions read. Several steps change stored data between two
 * prepareModel calls to show that the model follows the change: a help link, a view grant, the
 * Customer 360 process list and a container grant.
 */
package com.wellavan.workplace.impl.ezs.components.controllers;

import static org.junit.Assert.*;

import com.axemble.easysite.ui.runtime.RenderModel;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.*;
import com.axemble.vdp.view.domain.View;
import com.axemble.vdp.workflow.domain.WorkflowContainer;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.ezs.components.controllers.beans.ProcessViewBean;
import com.wellavan.workplace.rest.api.dto.*;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;

import java.util.*;

import org.junit.*;

/**
 * The models of the portal components: the application tiles, the views menu and the
 * create buttons of process pages.
 */
public class ApplicationComponentsTest {

	/**
	 * Used by the show helper and by Platform.request in every test.
	 */
	private static IUser lee;

	@BeforeClass
	public static void setUp() throws Exception {
		lee = Platform.user("lee");
	}

	/** A portal request of lee on a page of the Workplace site, showing a component with that value. */
	private static IComponent show(String name, Object value) throws Exception {
		Platform.request("GET", lee, "c", "7");
		Platform.onWorkplaceSite();
		IComponent component = Modules.getSiteModule().createComponent(Platform.SYSADMIN, "workplace.applications");
		component.setValue(name, value);
		return component;
	}

	/**
	 * Each application gets help type "link" with a fixed help URL, which is what getHelpLinkJS
	 * renders.
	 */
	private static IStorageResource application(String title, IStorageResource category, String link, boolean highlighted) throws Exception {
		IStorageResource application = Platform.application("app-" + title, title, ApplicationType.LINK, category);
		application.setValue("link", link);
		application.setValue("highlighted", highlighted);
		application.setValue("helpType", "link");
		application.setValue("helpLink", "https://help.example.com");
		application.save(Platform.SYSADMIN);
		return application;
	}

	/**
	 * Keeps the model's order, so the result string shows the sort, for example "[Tickets, Wiki]".
	 */
	private static String titles(Object applications) {
		List<String> titles = new ArrayList<>();
		((Collection<ApplicationDto>) applications).forEach(application -> titles.add(application.getTitle()));
		return titles.toString();
	}

	@Test
	public void theTilesModelsHoldTheApplicationsTheUserSees() throws Exception {
		IStorageResource tools = Platform.category("category-tools", "Tools");
		IStorageResource wiki = application("Wiki", tools, "https://wiki.example.com", true);
		// The "${siteUrl}" placeholder in this link is replaced by the site URL.
		application("Tickets", tools, "${siteUrl}/tickets", false);
		application("Directory", Platform.category("category-people", "People"), "https://directory.example.com", true);
		RenderModel model = new RenderModel();
		ApplicationsOfACategoryController ofCategory = new ApplicationsOfACategoryController();
		ofCategory.setComponent(show("category", tools.getProtocolURI()));
		ofCategory.prepareModel(model);
		List<ApplicationDto> ofTools = (List<ApplicationDto>) model.getValue("applications");
		// Tickets is listed before Wiki although it was created after, so the list is in title
		// order.
		assertEquals("[Tickets, Wiki]", titles(ofTools));
		assertEquals("http://localhost/vdoc/easysite/workplace/tickets", ofTools.get(0).getLink());
		// The help link is wrapped in window.open('…') with each "/" written as "\/".
		assertEquals("window.open('https:\\/\\/help.example.com')", ofTools.get(1).getHelpLinkJS());
		assertEquals("/vdoc/navigation/workplace/apps/indicator?applicationUri=" + wiki.getProtocolURI(), ofTools.get(1).getIndicatorRestUrl());

		// The model object is reused, so "applications" is overwritten. Directory and Wiki are
		// highlighted; Tickets is not.
		new HighlightedApplicationsController().prepareModel(model);
		assertEquals("[Directory, Wiki] http://localhost/vdoc/easysite/workplace", titles(model.getValue("applications")) + " " + model.getValue("siteUrl"));
		SingleApplicationController single = new SingleApplicationController();
		single.setComponent(show("application", wiki.getProtocolURI()));
		// Changed after setComponent but before prepareModel, and the model shows the new value.
		// The apostrophe is written as "\'" inside the JavaScript string.
		wiki.setValue("helpLink", "https://help.example.com/l'aide");
		wiki.save(Platform.SYSADMIN);
		single.prepareModel(model);
		assertEquals("https://wiki.example.com", ((ApplicationDto) model.getValue("application")).getLink());
		assertEquals("window.open('https:\\/\\/help.example.com\\/l\\'aide')", ((ApplicationDto) model.getValue("application")).getHelpLinkJS());
		new ApplicationsByCategoriesController().prepareModel(model);
		List<String> groups = new ArrayList<>();
		((Collection<Map.Entry<CategoryDto, Object>>) model.getValue("categories")).forEach(entry -> groups.add(entry.getKey().getTitle() + "=" + titles(entry.getValue())));
		// containsAll leaves room for categories created by other tests in the same platform.
		assertTrue(groups.toString(), groups.containsAll(Arrays.asList("People=[Directory]", "Tools=[Tickets, Wiki]")));
	}

	@Test
	public void theProcessPageComponentsLinkItsViewsAndCreateDocuments() throws Exception {
		IWorkflowContainer orders = Platform.process("Sales", "Orders");
		IWorkflowContainer claims = Platform.process("Sales", "Claims");
		IStorageResource application = Platform.application("app-orders", "Orders", ApplicationType.PROCESS, Platform.category("category-sales", "Sales"));
		application.setValue("workflowContainer", orders);
		// Platform.save returns the stored application, and its sys_Reference selects the
		// application's page.
		IPageContainer page = Platform.applicationPage((String) Platform.save(application).getValue("sys_Reference"));
		// Only sets up lee's request on the site; the component it returns is not used.
		show("", null);
		ProcessViewsMenuComponentController menu = new ProcessViewsMenuComponentController();
		// The menu controller is bound to the first component in the "system-menu-panel" block of
		// the page's content 1.
		menu.setComponent((IComponent) page.getContent(1).getBlock().findBlockBySystemName("system-menu-panel", true).getContentComponents().iterator().next());
		// The page is set as the content container so the menu controller works on this
		// application page.
		Modules.getSiteModule().getExecutionContext().setContentContainer(page);
		RenderModel model = new RenderModel();
		menu.prepareModel(model);
		List<String> views = new ArrayList<>();
		((Collection<ProcessViewBean>) model.getValue("mainViews")).forEach(view -> views.add(view.getLabel() + " " + view.getLink()));
		// Each view links to the application's index page with block=<view name>.
		assertEquals("MYDOCS http://localhost/vdoc/easysite/workplace/applications/app-orders/index?block=MYDOCS", views.get(1));
		assertEquals(3, views.size());
		// a view granted to another organisation leaves the menu
		((View) Platform.WORKFLOW.getView(Platform.SYSADMIN, orders, "MYDOCS")).getGrants()
				.addPermission(Arrays.asList(Platform.DIRECTORY.createOrganization(Platform.SYSADMIN, null, "Clerks", "Clerks")));
		menu.prepareModel(model);
		List<String> readable = new ArrayList<>();
		((Collection<ProcessViewBean>) model.getValue("mainViews")).forEach(view -> readable.add(view.getLabel()));
		assertEquals("[TODO, IINTERVENED_ACTIVE]", readable.toString());

		// The preset label key "LG_OK" is replaced by its text, "OK".
		model.setValue("buttonLabel", "LG_OK");
		new CreateProcessButtonController().prepareModel(model);
		assertEquals("OK", model.getValue("buttonLabel"));
		// the Customer 360 page offers to create documents of its configured processes
		IStorageResource customer360 = WorkplaceConfiguration.getInstance().getCustomerPageConfiguration();
		customer360.setValue("processList", Arrays.asList(orders, claims));
		customer360.save(Platform.SYSADMIN);
		// loadCache is called after the save so the configuration reads the new process list.
		WorkplaceConfiguration.getInstance().loadCache();
		new CreateRequestButtonController().prepareModel(model);
		String create = "./plugin:sys.process/create-document/workflow/";
		// A TreeMap sorts the keys, so the string has a fixed order. Each value is the
		// create-document path plus the process's first workflow id plus "?c=7" from the request.
		assertEquals("{Claims=" + create + Platform.WORKFLOW.getWorkflows(Platform.SYSADMIN, claims).iterator().next().getId() + "?c=7, Orders=" + create
				+ Platform.WORKFLOW.getWorkflows(Platform.SYSADMIN, orders).iterator().next().getId() + "?c=7}", new TreeMap<>((Map<?, ?>) model.getValue("applications")).toString());
		// lee's organisation may read the documents of Claims but not create them
		((WorkflowContainer) claims).getGrants().addPermission(Arrays.asList(Platform.organization()));
		new CreateRequestButtonController().prepareModel(model);
		assertEquals("[Orders]", ((Map<?, ?>) model.getValue("applications")).keySet().toString());
	}
}
