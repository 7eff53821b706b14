package com.wellavan.workplace.impl;

import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.vdoc.directory.domain.User;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.controllers.BaseController;
import com.axemble.vdoc.sdk.impl.http.SimpleHttpServletRequest;
import com.axemble.vdoc.sdk.impl.http.SimpleHttpServletResponse;
import com.axemble.vdoc.sdk.impl.http.SimpleHttpSession;
import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdp.localization.domain.DynamicLocalizationsWrapper;
import com.axemble.vdp.ui.framework.runtime.InternalExecutionContext;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;

import java.util.Arrays;

import org.apache.turbine.services.security.UserAccount;

/**
 * Test input built through the platform's API, as the platform and an administrator would: the
 * default organization and Workplace's configuration records, users, categories, applications,
 * and portal requests of a logged-on user.
 */
public final class Platform {

	public static final IDirectoryModule DIRECTORY = Modules.getDirectoryModule();
	public static final IWorkflowModule WORKFLOW = Modules.getWorkflowModule();
	public static final IContext SYSADMIN = DIRECTORY.getSysadminContext();

	private static IOrganization organization;

	private Platform() {
	}

	/**
	 * The default organization and the Customer 360 record, then Workplace's configuration.
	 */
	public static synchronized WorkplaceConfiguration boot() throws Exception {
		if (organization == null) {
			organization = DIRECTORY.createOrganization(SYSADMIN, null, "DefaultOrganization", "Default organization");
			ICatalog middleOffice = WORKFLOW.getCatalog(SYSADMIN, "MiddleOffice", 4,
					Modules.getProjectModule().getProject(SYSADMIN, "WellavanWorkplace", organization));
			IStorageResource customer360 = WORKFLOW.createStorageResource(SYSADMIN, WORKFLOW.getResourceDefinition(SYSADMIN, middleOffice, "Page360"), "customer360");
			customer360.setValue("sys_Reference", "customer360");
			customer360.save(SYSADMIN);
		}
		return WorkplaceConfiguration.getInstance();
	}

	public static IOrganization organization() {
		return organization;
	}

	public static IUser user(String login) throws Exception {
		IUser user = DIRECTORY.createUser(SYSADMIN, login, login, organization);
		user.setFirstName(login);
		user.setLastName(login);
		user.setEmail(login + "@example.com");
		user.setLanguage("en");
		user.save(SYSADMIN);
		return user;
	}

	public static DynamicLocalizationsWrapper label(String english) {
		DynamicLocalizationsWrapper wrapper = new DynamicLocalizationsWrapper();
		wrapper.setLabel("en", english);
		return wrapper;
	}

	public static IStorageResource category(String reference, String title) throws Exception {
		IResourceDefinition definition = WORKFLOW.getResourceDefinition(SYSADMIN, boot().getMiddleOfficeCatalog(), "Category");
		IStorageResource category = WORKFLOW.createStorageResource(SYSADMIN, definition, reference);
		category.setValue("sys_Reference", reference);
		category.setValue("sys_Title", title);
		category.setValue("CategoryTitle", label(title));
		category.save(SYSADMIN);
		return category;
	}

	/**
	 * An application resource with its main values, not saved yet.
	 */
	public static IStorageResource application(String reference, String title, ApplicationType type, IStorageResource category) throws Exception {
		IStorageResource application = WORKFLOW.createStorageResource(SYSADMIN, boot().getApplicationResourceDefinition(), reference);
		application.setValue("sys_Reference", reference);
		application.setValue("sys_Title", title);
		application.setValue("ApplicationTitle", label(title));
		application.setValue("type", type.getKey());
		application.setValue("categories", Arrays.asList(category));
		application.setValue("enabled", Boolean.TRUE);
		return application;
	}

	/**
	 * Makes a portal request of the given user the current one, as the platform does before it
	 * calls a controller, component or extension.
	 */
	public static SimpleHttpServletResponse request(String method, IUser user, String... parameters) {
		SimpleHttpServletRequest request = new SimpleHttpServletRequest(method, "/navigation/workplace");
		request.setContextPath("/vdoc");
		for (int i = 0; i + 1 < parameters.length; i += 2) {
			request.setParameter(parameters[i], parameters[i + 1]);
		}
		SimpleHttpSession session = new SimpleHttpSession();
		if (user != null) {
			session.setAttribute("portalUserAccount", new UserAccount((User) user));
		}
		request.setSession(session);
		ContextHandler.getRequestInstance(request);
		SimpleHttpServletResponse response = new SimpleHttpServletResponse();
		InternalExecutionContext.setCurrent(new InternalSiteExecutionContext(request, response));
		return response;
	}

	/**
	 * Serves a request to a REST controller as the platform does and returns the response.
	 */
	public static SimpleHttpServletResponse serve(BaseController controller, String method, IUser user, String... parameters) throws Exception {
		SimpleHttpServletResponse response = request(method, user, parameters);
		InternalExecutionContext executionContext = InternalExecutionContext.getCurrent();
		controller.parseRequest(executionContext.getRequest());
		controller.doProcess(executionContext);
		return response;
	}
}
