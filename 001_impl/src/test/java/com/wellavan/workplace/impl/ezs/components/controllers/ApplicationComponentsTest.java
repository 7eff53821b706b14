package com.wellavan.workplace.impl.ezs.components.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.axemble.easysite.ui.runtime.RenderModel;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IComponent;
import com.axemble.vdoc.sdk.interfaces.IPageContainer;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.wellavan.workplace.impl.Platform;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.ezs.components.controllers.beans.ProcessViewBean;
import com.wellavan.workplace.rest.api.dto.ApplicationDto;
import com.wellavan.workplace.rest.api.dto.CategoryDto;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The models of the portal components: the application tiles (A12), the views menu and the
 * create buttons of process pages (A14).
 */
public class ApplicationComponentsTest {

	private static IUser lee;

	@BeforeClass
	public static void setUp() throws Exception {
		lee = Platform.user("lee");
	}

	/** A portal request of lee on a page of the Workplace site, showing a component with these values. */
	private static IComponent show(String... values) throws Exception {
		Platform.request("GET", lee, "c", "7");
		Platform.onWorkplaceSite();
		IComponent component = Modules.getSiteModule().createComponent(Platform.SYSADMIN, "workplace.applications");
		for (int i = 0; i + 1 < values.length; i += 2) {
			component.setValue(values[i], values[i + 1]);
		}
		return component;
	}

	private static List<String> titles(Object applications) {
		List<String> titles = new ArrayList<>();
		((Collection<ApplicationDto>) applications).forEach(application -> titles.add(application.getTitle()));
		return titles;
	}

	@Test
	public void theTilesModelsHoldTheApplicationsTheUserSees() throws Exception {
		IStorageResource tools = Platform.category("category-a12-tools", "Tools");
		IStorageResource wiki = Platform.application("app-a12-wiki", "Wiki", ApplicationType.LINK, tools);
		wiki.setValue("link", "https://wiki.example.com");
		wiki.setValue("highlighted", true);
		wiki.setValue("helpType", "link");
		wiki.setValue("helpLink", "https://help.example.com");
		wiki.save(Platform.SYSADMIN);
		IStorageResource tickets = Platform.application("app-a12-tickets", "Tickets", ApplicationType.LINK, tools);
		tickets.setValue("link", "${siteUrl}/tickets");
		tickets.save(Platform.SYSADMIN);
		IStorageResource directory = Platform.application("app-a12-directory", "Directory", ApplicationType.LINK, Platform.category("category-a12-people", "People"));
		directory.setValue("link", "https://directory.example.com");
		directory.setValue("highlighted", true);
		directory.save(Platform.SYSADMIN);

		RenderModel highlighted = new RenderModel();
		new HighlightedApplicationsController().prepareModel(highlighted);
		assertEquals("[Directory, Wiki]", titles(highlighted.getValue("applications")).toString());
		assertEquals("http://localhost/vdoc/easysite/workplace", highlighted.getValue("siteUrl"));

		ApplicationsOfACategoryController ofCategory = new ApplicationsOfACategoryController();
		ofCategory.setComponent(show("category", tools.getProtocolURI()));
		RenderModel model = new RenderModel();
		ofCategory.prepareModel(model);
		List<ApplicationDto> ofTools = (List<ApplicationDto>) model.getValue("applications");
		assertEquals("[Tickets, Wiki]", titles(ofTools).toString());
		assertEquals("http://localhost/vdoc/easysite/workplace/tickets", ofTools.get(0).getLink());
		assertEquals("window.open('https://help.example.com')", ofTools.get(1).getHelpLinkJS());
		assertEquals("/vdoc/navigation/workplace/apps/indicator?applicationUri=" + wiki.getProtocolURI(), ofTools.get(1).getIndicatorRestUrl());

		SingleApplicationController single = new SingleApplicationController();
		single.setComponent(show("application", wiki.getProtocolURI()));
		single.prepareModel(model);
		assertEquals("https://wiki.example.com", ((ApplicationDto) model.getValue("application")).getLink());

		new ApplicationsByCategoriesController().prepareModel(model);
		List<String> groups = new ArrayList<>();
		for (Map.Entry<CategoryDto, Collection<ApplicationDto>> entry : (Collection<Map.Entry<CategoryDto, Collection<ApplicationDto>>>) model.getValue("categories")) {
			groups.add(entry.getKey().getTitle() + "=" + titles(entry.getValue()));
		}
		assertTrue(groups.toString(), groups.containsAll(Arrays.asList("People=[Directory]", "Tools=[Tickets, Wiki]")));
	}

	@Test
	public void theProcessPageComponentsLinkItsViewsAndCreateDocuments() throws Exception {
		Platform.applicationTemplates();
		IWorkflowContainer orders = Platform.process("A14", "Orders");
		IWorkflowContainer claims = Platform.process("A14", "Claims");
		IStorageResource application = Platform.application("app-a14-orders", "Orders", ApplicationType.PROCESS, Platform.category("category-a14", "A14"));
		application.setValue("workflowContainer", orders);
		Platform.save(application);
		IPageContainer page = Platform.applicationPage("app-a14-orders");

		ProcessViewsMenuComponentController menu = new ProcessViewsMenuComponentController();
		show();
		Modules.getSiteModule().getExecutionContext().setContentContainer(page);
		menu.setComponent((IComponent) page.getContent(1).getBlock().findBlockBySystemName("system-menu-panel", true).getContentComponents().iterator().next());
		RenderModel model = new RenderModel();
		menu.prepareModel(model);
		ProcessViewBean[] views = ((Collection<ProcessViewBean>) model.getValue("mainViews")).toArray(new ProcessViewBean[0]);
		assertEquals("[TODO, MYDOCS, IINTERVENED_ACTIVE]", Arrays.asList(views[0].getLabel(), views[1].getLabel(), views[2].getLabel()).toString());
		assertEquals("http://localhost/vdoc/easysite/workplace/applications/app-a14-orders/index?block=MYDOCS", views[1].getLink());

		model.setValue("buttonLabel", "LG_OK");
		new CreateProcessButtonController().prepareModel(model);
		assertEquals("OK", model.getValue("buttonLabel"));

		// the Customer 360 page offers to create documents of its configured processes
		IStorageResource customer360 = WorkplaceConfiguration.getInstance().getCustomerPageConfiguration();
		customer360.setValue("processList", Arrays.asList(orders, claims));
		customer360.save(Platform.SYSADMIN);
		WorkplaceConfiguration.getInstance().loadCache();
		new CreateRequestButtonController().prepareModel(model);
		String create = "./plugin:sys.process/create-document/workflow/";
		assertEquals("{Claims=" + create + Platform.WORKFLOW.getWorkflows(Platform.SYSADMIN, claims).iterator().next().getId() + "?c=7, Orders=" + create
				+ Platform.WORKFLOW.getWorkflows(Platform.SYSADMIN, orders).iterator().next().getId() + "?c=7}", new TreeMap<>((Map<?, ?>) model.getValue("applications")).toString());
	}
}
