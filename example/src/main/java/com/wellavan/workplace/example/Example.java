/*
 * Builds sample data through the platform's module API as sysadmin, then calls two REST
 * controllers as a logged-on user and prints their JSON. The order matters: the configuration
 * record is saved before WorkplaceConfiguration is first read, and its catalog and application
 * definition then receive two categories. The three applications that reference those categories
 * each pass through ApplicationTrigger.onBeforeSave before they are saved. get() builds a request
 * and session for alice, makes its execution context current for the controller, and returns the
 * response body.
 */
package com.wellavan.workplace.example;

import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.impl.http.SimpleHttpServletRequest;
import com.axemble.vdoc.sdk.impl.http.SimpleHttpServletResponse;
import com.axemble.vdoc.sdk.impl.http.SimpleHttpSession;
import com.axemble.vdoc.directory.domain.User;
import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProject;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.IProjectModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdp.localization.domain.DynamicLocalizationsWrapper;
import com.axemble.vdp.ui.framework.runtime.InternalExecutionContext;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.controllers.ApplicationsController;
import com.wellavan.workplace.impl.controllers.CategoriesController;
import com.wellavan.workplace.impl.triggers.ApplicationTrigger;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;

import java.util.Arrays;

import org.apache.turbine.services.security.UserAccount;

/**
 * Starts Workplace on the platform stand-in: does the platform's part (a small organisation, users,
 * two categories and three applications created through the platform's API, the application
 * trigger run on save), then serves one GET to CategoriesController and one to
 * ApplicationsController and prints their JSON.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		IDirectoryModule directoryModule = Modules.getDirectoryModule();
		IWorkflowModule workflowModule = Modules.getWorkflowModule();
		IContext sysadmin = directoryModule.getSysadminContext();

		IOrganization organization = directoryModule.createOrganization(sysadmin, null, "DefaultOrganization", "Default organization");
		// alice is kept as the user both GET requests run as; bob exists only in the directory.
		IUser alice = createUser(directoryModule, sysadmin, organization, "alice", "Alice", "Martin");
		createUser(directoryModule, sysadmin, organization, "bob", "Bob", "Durand");

		// The Customer 360 configuration record that the workplace configuration reads at start.
		IProjectModule projectModule = Modules.getProjectModule();
		IProject project = projectModule.getProject(sysadmin, "WellavanWorkplace", organization);
		ICatalog middleOffice = workflowModule.getCatalog(sysadmin, "MiddleOffice", 4, project);
		IStorageResource customer360 = workflowModule.createStorageResource(sysadmin, workflowModule.getResourceDefinition(sysadmin, middleOffice, "Page360"), "customer360");
		customer360.setValue("sys_Reference", "customer360");
		customer360.save(sysadmin);
		WorkplaceConfiguration configuration = WorkplaceConfiguration.getInstance();

		IResourceDefinition categoryDefinition = workflowModule.getResourceDefinition(sysadmin, configuration.getMiddleOfficeCatalog(), "Category");
		// The categories are saved first because each application's categories field holds one of
		// these resources.
		IStorageResource tools = createCategory(workflowModule, sysadmin, categoryDefinition, "category-tools", "Tools");
		IStorageResource people = createCategory(workflowModule, sysadmin, categoryDefinition, "category-people", "People");

		IResourceDefinition applicationDefinition = configuration.getApplicationResourceDefinition();
		ApplicationTrigger trigger = new ApplicationTrigger();
		// Wiki and Tickets share Tools with homepage orders 2 and 1, while Directory is alone in
		// People. The Tickets link is passed with a ${siteUrl} placeholder instead of an absolute
		// address.
		createApplication(workflowModule, sysadmin, applicationDefinition, trigger, "app-wiki", "Wiki", "https://wiki.example.com", tools, 2L);
		createApplication(workflowModule, sysadmin, applicationDefinition, trigger, "app-tickets", "Tickets", "${siteUrl}/tickets", tools, 1L);
		createApplication(workflowModule, sysadmin, applicationDefinition, trigger, "app-directory", "Directory", "https://directory.example.com", people, 1L);

		System.out.println("GET categories");
		String categories = get(new CategoriesController(), alice, null, null);
		System.out.println(categories);

		// The protocol URI of the Tools resource becomes the category parameter of the second
		// request.
		String toolsUri = tools.getProtocolURI(true);
		System.out.println("GET applications?category=" + toolsUri);
		System.out.println(get(new ApplicationsController(), alice, "category", toolsUri));
	}

	private static IUser createUser(IDirectoryModule directoryModule, IContext context, IOrganization organization, String login, String firstName, String lastName) throws Exception {
		IUser user = directoryModule.createUser(context, login, login, organization);
		user.setFirstName(firstName);
		user.setLastName(lastName);
		user.setEmail(login + "@example.com");
		user.setLanguage("en");
		user.save(context);
		return user;
	}

	/**
	 * The reference is both the argument that creates the resource and its sys_Reference.
	 * sys_Title keeps the plain title, while CategoryTitle gets the same title as an English-only
	 * label.
	 */
	private static IStorageResource createCategory(IWorkflowModule workflowModule, IContext context, IResourceDefinition definition, String reference, String title) throws Exception {
		IStorageResource category = workflowModule.createStorageResource(context, definition, reference);
		category.setValue("sys_Reference", reference);
		category.setValue("sys_Title", title);
		category.setValue("CategoryTitle", label(title));
		category.save(context);
		return category;
	}

	/**
	 * Stores an enabled LINK application in a single category with the given homepage order. All
	 * values are set before onBeforeSave so the trigger sees the complete resource.
	 */
	private static void createApplication(IWorkflowModule workflowModule, IContext context, IResourceDefinition definition, ApplicationTrigger trigger,
			String reference, String title, String link, IStorageResource category, Long order) throws Exception {
		IStorageResource application = workflowModule.createStorageResource(context, definition, reference);
		application.setValue("sys_Reference", reference);
		application.setValue("sys_Title", title);
		application.setValue("ApplicationTitle", label(title));
		application.setValue("type", ApplicationType.LINK.getKey());
		application.setValue("link", link);
		application.setValue("categories", Arrays.asList(category));
		application.setValue("enabled", Boolean.TRUE);
		application.setValue("homepageOrder", order);
		// As the platform does on save: the application trigger runs before the resource is stored.
		trigger.onBeforeSave(application);
		application.save(context);
	}

	/**
	 * Only the "en" label is set, so the value carries no other language.
	 */
	private static DynamicLocalizationsWrapper label(String english) {
		DynamicLocalizationsWrapper wrapper = new DynamicLocalizationsWrapper();
		wrapper.setLabel("en", english);
		return wrapper;
	}

	/**
	 * Serves a GET to a REST controller as the platform does: a portal request of the logged-on user,
	 * parsed, then processed; returns the response body.
	 */
	private static String get(com.axemble.vdoc.sdk.controllers.BaseController controller, IUser user, String parameter, String value) throws Exception {
		// The parameter is added only when one is given, so the categories request carries none.
		SimpleHttpServletRequest request = new SimpleHttpServletRequest("GET", "/navigation/workplace");
		request.setContextPath("/vdoc");
		if (parameter != null) {
			request.setParameter(parameter, value);
		}
		SimpleHttpSession session = new SimpleHttpSession();
		// The portal user account wraps the user cast to the directory User class. The IUser
		// passed in must therefore be a User, or the cast throws.
		session.setAttribute("portalUserAccount", new UserAccount((User) user));
		request.setSession(session);
		ContextHandler.getRequestInstance(request);
		SimpleHttpServletResponse response = new SimpleHttpServletResponse();
		InternalExecutionContext executionContext = new InternalSiteExecutionContext(request, response);
		// The context is current while the controller parses and processes. The finally block
		// clears it even when either step throws, so the thread is not left holding this request.
		InternalExecutionContext.setCurrent(executionContext);
		try {
			controller.parseRequest(executionContext.getRequest());
			controller.doProcess(executionContext);
			// The body is read only after doProcess, so it holds what the controller wrote.
			return response.getBodyAsString();
		} finally {
			InternalExecutionContext.setCurrent(null);
		}
	}
}
