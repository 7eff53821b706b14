package com.wellavan.workplace.impl;

import com.axemble.axvdocsearch.helpers.sdk.SearchHelper;
import com.axemble.axvdocsearch.modules.interfaces.ISearchModule;
import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.vdoc.directory.domain.User;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.controllers.BaseController;
import com.axemble.vdoc.sdk.document.extensions.BaseDocumentExtension;
import com.axemble.vdoc.sdk.impl.http.SimpleHttpServletRequest;
import com.axemble.vdoc.sdk.impl.http.SimpleHttpServletResponse;
import com.axemble.vdoc.sdk.impl.http.SimpleHttpSession;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IPageContainer;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.ITopic;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;
import com.axemble.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdp.localization.domain.DynamicLocalizationsWrapper;
import com.axemble.vdp.ui.core.document.CoreDocument;
import com.axemble.vdp.ui.framework.runtime.InternalExecutionContext;
import com.axemble.vdp.workflow.domain.Workflow;
import com.axemble.vdp.workflow.domain.WorkflowInstance;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.triggers.ApplicationTrigger;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.turbine.services.security.UserAccount;
import org.xml.sax.InputSource;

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
		boot();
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
	 * A Branding record made the default branding (setting workplace.branding.default.branding.uril):
	 * the branding of anonymous users, sysadmin and users of organisations without one.
	 */
	public static IStorageResource defaultBranding() throws Exception {
		IStorageResource branding = WORKFLOW.createStorageResource(SYSADMIN, WORKFLOW.getResourceDefinition(SYSADMIN, boot().getMiddleOfficeCatalog(), "Branding"), "default");
		branding.setValue("sys_Reference", "default");
		branding.setValue("sys_Title", "Default");
		branding.save(SYSADMIN);
		System.setProperty("workplace.branding.default.branding.uril", branding.getProtocolURI());
		boot().loadCache();
		return branding;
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
		return request(method, "/navigation/workplace", user, parameters);
	}

	/**
	 * Makes a GET of the user to a page or plugin of the portal ({@code /easysite/<site>/<topic>/...})
	 * the current request, as the portal does when it serves that page.
	 */
	public static SimpleHttpServletResponse page(String uri, IUser user, String... parameters) {
		return request("GET", "/vdoc" + uri, user, parameters);
	}

	private static SimpleHttpServletResponse request(String method, String uri, IUser user, String... parameters) {
		SimpleHttpServletRequest request = new SimpleHttpServletRequest(method, uri);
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

	/**
	 * A process (workflow container) of the catalog {@code catalog} of the Workplace project, as
	 * an administrator set it up.
	 */
	public static IWorkflowContainer process(String catalog, String name) throws Exception {
		boot();
		return (IWorkflowContainer) WORKFLOW.getElementByProtocolURI("uri://vdoc/workflowContainer/WellavanWorkplace/" + catalog + "/" + name);
	}

	/**
	 * Starts and saves a workflow instance (a document) of the process.
	 */
	public static IWorkflowInstance document(IWorkflowContainer process, String title) throws Exception {
		WorkflowInstance instance = new WorkflowInstance((Workflow) WORKFLOW.getWorkflows(SYSADMIN, process).iterator().next(), null);
		instance.setValue("sys_Title", title);
		instance.save(SYSADMIN);
		return instance;
	}

	/**
	 * A customer organisation of the hub under the default one, with its head office address (in
	 * Lyon) and a contact user: what the directory synchronisation creates.
	 */
	public static IOrganization hubCustomer(String name, String label, String number, String contactLogin) throws Exception {
		boot();
		IOrganization customer = DIRECTORY.createOrganization(SYSADMIN, organization, name, label);
		customer.setCustomType(OrganizationType.CUSTOMERS.getKey());
		IStorageResource address = WORKFLOW.createStorageResource(SYSADMIN, boot().getAddressResourceDefinition(), name + "-head");
		address.setValue("sys_Reference", name + "-head");
		address.setValue("Address1", "1 rue " + label);
		address.setValue("ZipCode", "69001");
		address.setValue("City", "Lyon");
		address.setValue("Organization", customer);
		address.save(SYSADMIN);
		IUser contact = DIRECTORY.createUser(SYSADMIN, contactLogin, contactLogin, customer);
		contact.setFirstName("Jo");
		contact.setLastName(contactLogin);
		contact.setEmail(contactLogin + "@example.com");
		contact.getExtendedAttributes().setValue("address", address);
		contact.save(SYSADMIN);
		customer.getExtendedAttributes().setValue("CustomerNumber", number);
		customer.getExtendedAttributes().setValue("HeadOfficeAddress", address);
		customer.getExtendedAttributes().setValue("MainContactOfTheCustomer", contact);
		customer.save(SYSADMIN);
		return customer;
	}

	/**
	 * A configuration in XML, as the platform hands it to a trigger.
	 */
	public static org.w3c.dom.Element xml(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
	}

	/**
	 * The text a control rendered from its template shows: its HTML without the tags, blanks run together.
	 */
	public static String text(com.axemble.vdoc.sdk.interfaces.ui.IWritable rendered) throws Exception {
		return ((com.axemble.vdp.ui.framework.template.TemplateWriter) rendered).write().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
	}

	/**
	 * What a search finds for the sysadmin with one "contents" constraint.
	 */
	public static List<com.axemble.axvdocsearch.core.beans.Document> search(String searchName, String tag, String value) {
		ISearchModule module = SearchHelper.getSearchModule(SYSADMIN, null, searchName);
		module.addConstraint(tag, value);
		return module.evaluate().get("default");
	}

	/**
	 * Opens the form of a resource for a user as the platform does: the user's request, the
	 * document of the resource set on the extension, then init.
	 */
	public static <E extends BaseDocumentExtension> E form(E extension, IResource resource, IUser user) {
		request("GET", user);
		extension.setDocument(new CoreDocument(resource));
		extension.init();
		return extension;
	}

	/**
	 * A file as the platform hands an uploaded one over: its name, its content and a download URI.
	 */
	public static IAttachment attachment(final String name, final byte[] content) {
		return new IAttachment() {
			public String getName() {
				return name;
			}

			public String getShortName() {
				return name;
			}

			public String getURI() {
				return "/attachments/" + name;
			}

			public InputStream getInputStream() {
				return new ByteArrayInputStream(content);
			}

			public byte[] getContent() {
				return content;
			}
		};
	}

	/**
	 * Makes the current request one of a page of the Workplace site, as the portal does when it
	 * serves that site.
	 */
	public static void onWorkplaceSite() throws Exception {
		((InternalSiteExecutionContext) InternalExecutionContext.getCurrent()).setSite(Modules.getSiteModule().getSiteByName(SYSADMIN, boot().getSiteName()));
	}

	/**
	 * Starts the Team server replacement on loopback and points the connection "WellavanTeam" at
	 * it, as an administrator configures the connection.
	 */
	public static team.server.TeamServer teamServer() throws Exception {
		team.server.TeamServer server = new team.server.TeamServer();
		server.start();
		team.server.TeamServer.trustCertificate();
		String[] settings = { "class", "com.wellavan.workplace.team.connections.TeamConnection", "tenantName", server.getTenant(),
				"authBaseUrl", server.getBaseUrl(), "apiBaseUrl", server.getBaseUrl(), "teamBaseUrl", server.getBaseUrl(),
				"clientId", team.server.TeamServer.DEFAULT_CLIENT_ID, "clientSecret", team.server.TeamServer.DEFAULT_CLIENT_SECRET,
				"userLogin", team.server.TeamServer.DEFAULT_USER_LOGIN, "userPassword", team.server.TeamServer.DEFAULT_USER_PASSWORD };
		for (int i = 0; i < settings.length; i += 2) {
			System.setProperty("connection.WellavanTeam." + settings[i], settings[i + 1]);
		}
		return server;
	}

	/**
	 * Saves an application as the platform does: its trigger's onBeforeSave, then the save.
	 */
	public static IStorageResource save(IStorageResource application) {
		new ApplicationTrigger().onBeforeSave(application);
		application.save(SYSADMIN);
		return application;
	}

	/**
	 * @return the page {@code index} of the application's topic, null when there is none
	 */
	public static IPageContainer applicationPage(String reference) throws Exception {
		ISiteModule site = Modules.getSiteModule();
		ITopic applications = site.getTopic(SYSADMIN, site.getSiteByName(SYSADMIN, boot().getSiteName()), boot().getApplicationsTopicName());
		return site.getPageContainer(SYSADMIN, site.getTopic(SYSADMIN, applications, reference), "index");
	}
}
