/*
 * Holds the workplace settings read from the workflow module configuration, together with platform
 * objects that are looked up once and kept in a cache, behind one lazily created shared instance.
 * The first getInstance call runs the private constructor, which calls loadCache. loadCache copies
 * each property key into a field, then resolves the default organization, the project, its
 * catalogs, resource definitions and the customer 360 storage resource in dependency order. The
 * objects it finds go into a new WorkplaceCache that replaces the volatile reference only after
 * every lookup has succeeded. Each helper borrows a workflow module and releases it in a finally
 * block.
 */
package com.wellavan.workplace.impl.configuration;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IConfiguration;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProject;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.sdk.configuration.AbstractConfiguration;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Workplace configuration provider.
 * 
 * Provide configuration information about entities already present into the studio. Provide configuration information and parametes.
 */
public class WorkplaceConfiguration extends AbstractConfiguration {

	private static final Logger LOG = Logger.getLogger(WorkplaceConfiguration.class);
	
	/**
	 * Catalog and resource definition names that loadCache looks up inside the project; renaming
	 * one makes that lookup fail with an IllegalStateException at load time.
	 */
	private static final String MIDDLE_OFFICE_CATALOG_NAME = "MiddleOffice";
	
	private static final String FAQ_CATALOG_SYSNAME = "FAQ";

	public static final String ADDRESS_RESOURCE_DEFINITION_NAME = "Address";

	public static final String ACTIVITY_RESOURCE_DEFINITION_NAME = "Activity";
	
	private static final String APPLICATION_RESOURCE_DEFINITION_NAME = "Application";

	/**
	 * Property keys read from the workflow module configuration in loadCache; each value is copied
	 * once into the field of the same meaning and is not re-read until loadCache runs again.
	 */
	private static final String WORKPLACE_BRANDING_RESOLVER = "workplace.branding.resolver";
	private static final String DEFAULT_BRANDING_URIL_CONFIG_KEY = "workplace.branding.default.branding.uril";
	private static final String SITE_NAME = "workplace.site.name";
	private static final String SKIN_NAME = "workplace.skin.name";
	
	private static final String TEMPLATE_PROCESS_APPLICATION_PAGE_URI = "workplace.application.process.template.uri";
	private static final String TEMPLATE_DOCUMENT_APPLICATION_PAGE_URI = "workplace.application.document.template.uri";
	
	private static final String GOOGLE_MAPS_API_KEY = "workplace.google.maps.api.key";
	
	private static final String SSO_TOKEN_KEY = "workplace.sso.secret";
	
	private static final String APPLICATION_TOPIC_NAME = "workplace.application.topic";
	private static final String CUSTOM_TOPIC_NAME = "workplace.custom.topic";
	private static final String APPLICATION_PAGE_NAME = "workplace.application.page";
	
	/**
	 * Name of the resource definition in the middle office catalog, the sys_Reference value that
	 * selects the single configuration record, and the field read from that record by
	 * getCustomer360ProcessList.
	 */
	private static final String PAGE_360_CONFIGURATION_NAME = "Page360";
	private static final String CUSTOMER_360_REFERENCE = "customer360";
	private static final String CUSTOMER_360_PROCESS_LIST = "processList";
	
	private static final String VIEWS_AVATAR_WIDTH = "workplace.views.avatar.size";
	
	private static final String COMPANIES_CATALOG_NAME = "Companies";
	
	private static final String CAN_MODIFY_AVATAR = "workplace.can.modify.avatar";
	
	private static final String AUTOMATIC_REDIRECTION_TO_TEAM_AUTHENTICATION_PAGE = "workplace.automatic.redirection.to.team.authentication.page";
	
	private static final String DISCUSSION_BUTTON_BEHAVIOR_FACTORY = "workplace.discussion.button.behavior.factory";

	/**
	 * The classname of the branding resolver.
	 */
	private String workplaceBrandingResolverClassname;
	
	/**
	 * The default branding URIL to use: Designates the fallback brand.
	 */
	private String defaultBrandingUril;

	/**
	 * The website name: To use inside messages or any context when someone has to write the website name.
	 */
	private String siteName;
	
	/**
	 * Skin used to build the URL to the default avatar.
	 */
	private String skinName;
	
	/**
	 * Default avatar width in views 
	 */
	private int viewsAvatarWidth;
	
	/**
	 * Replaced as a whole by loadCache, never filled in place, so a reader sees either the
	 * previous complete cache or the new one; volatile makes the new reference visible to other
	 * threads once assigned.
	 */
	private volatile WorkplaceCache workplaceCache;

	/**
	 * The URI of the process template page to use to display application processes in the Workplace.
	 */
	private String templateProcessApplicationPageUri;

	/**
	 * The URI of the document template page to use to display application processes in the Workplace.
	 */
	private String templateDocumentApplicationPageUri;

	/**
	 * The name of the topic to retrieve application from.
	 */
	private String applicationTopicName;
	
	/**
	 * The name of the topic to retrieve custom views from.
	 */
	private String customTopicName;
	
	/**
	 * The name of a page to create application from.
	 */
	private String applicationPageName;

	/**
	 * The key to use when calling Google Maps APIs.
	 */
	private String googleMapsApiKey;
	
	/**
	 * The secret to sign SSO token with.
	 */
	private String ssoSecret;
	
	/**
	 * User avatar can be modified or not.
	 */
	private boolean canModifyAvatar;
	
	/**
	 * Read with getBooleanProperty in loadCache and exposed by
	 * isAutomaticRedirectionToTeamAuthenticationPage.
	 */
	private boolean automaticRedirectionToTeamAuthenticationPage;
	
	/**
	 * The factory class to use to create a {@link DiscussionButtonBehavior}.
	 */
	private String discussionButtonBehaviorFactoryClass;

	/**
	 * Private so that only SingletonHolder creates the instance; loading here means a missing
	 * catalog or definition surfaces on the first getInstance call.
	 */
	private WorkplaceConfiguration() {
		loadCache();
	}

	/**
	 * The holder class is initialized on the first call, and the JVM runs its initializer once. If
	 * loadCache throws there, that call gets an ExceptionInInitializerError and later calls get
	 * NoClassDefFoundError.
	 */
	public static WorkplaceConfiguration getInstance() {
		return SingletonHolder.instance;
	}
	
	/**
	 * Public so the settings can be reloaded; each call rebuilds the cache from scratch. The plain
	 * settings are assigned before any lookup, so if a lookup throws, the newly read settings stay
	 * next to the previous cache.
	 */
	public void loadCache() {
		IWorkflowModule workflowModule = Modules.getWorkflowModule();
		try {
			LOG.debug("Getting configuration"); 
			IConfiguration configuration = workflowModule.getConfiguration();
			LOG.debug("Set workplace configuration with configuration properties");
			workplaceBrandingResolverClassname = configuration.getStringProperty(WORKPLACE_BRANDING_RESOLVER);
			defaultBrandingUril = configuration.getStringProperty(DEFAULT_BRANDING_URIL_CONFIG_KEY);
			siteName = configuration.getStringProperty(SITE_NAME);
			skinName = configuration.getStringProperty(SKIN_NAME);
			viewsAvatarWidth = configuration.getIntegerProperty(VIEWS_AVATAR_WIDTH);
			templateProcessApplicationPageUri = configuration.getStringProperty(TEMPLATE_PROCESS_APPLICATION_PAGE_URI);
			templateDocumentApplicationPageUri = configuration.getStringProperty(TEMPLATE_DOCUMENT_APPLICATION_PAGE_URI);
			applicationTopicName = configuration.getStringProperty(APPLICATION_TOPIC_NAME);
			customTopicName = configuration.getStringProperty(CUSTOM_TOPIC_NAME);
			applicationPageName = configuration.getStringProperty(APPLICATION_PAGE_NAME);
			googleMapsApiKey = configuration.getStringProperty(GOOGLE_MAPS_API_KEY);
			ssoSecret = configuration.getStringProperty(SSO_TOKEN_KEY);
			canModifyAvatar = configuration.getBooleanProperty(CAN_MODIFY_AVATAR);
			automaticRedirectionToTeamAuthenticationPage = configuration.getBooleanProperty(AUTOMATIC_REDIRECTION_TO_TEAM_AUTHENTICATION_PAGE);
			discussionButtonBehaviorFactoryClass = configuration.getStringProperty(DISCUSSION_BUTTON_BEHAVIOR_FACTORY);
			
			LOG.debug("Initializing workplace cache");
			WorkplaceCache newWorkplaceCache = new WorkplaceCache();
			
			LOG.debug("Retrieving default organization");
			// The order matters: the project is looked up in the organization, and the catalogs
			// and definitions in the project.
			IOrganization organization = retrieveDefaultOrganization();
			newWorkplaceCache.setDefaultOrganization(organization);
			
			LOG.debug("Retrieving workplace project");
			IProject project = retrieveWellavanWorkplaceProject(organization);
			newWorkplaceCache.setWellavanWorkplaceProject(project);
			
			LOG.debug("Retrieving middle office catalog");
			ICatalog middleOfficeCatalog = retrieveCatalog(project, MIDDLE_OFFICE_CATALOG_NAME);
			newWorkplaceCache.setMiddleOfficeCatalog(middleOfficeCatalog);
			
			LOG.debug("Retrieving address resource definition");
			IResourceDefinition addressResourceDefinition = retrieveAddressResourceDefinition(project);
			newWorkplaceCache.setAddressResourceDefinition(addressResourceDefinition);
			
			LOG.debug("Retrieving activity resource definition");
			IResourceDefinition activityResourceDefinition = retrieveActivityResourceDefinition(project);
			newWorkplaceCache.setActivityResourceDefinition(activityResourceDefinition);
			
			LOG.debug("Retrieving application resource definition");
			IResourceDefinition applicationResourceDefinition = retrieveApplicationResourceDefinition(project);
			newWorkplaceCache.setApplicationResourceDefinition(applicationResourceDefinition);
			
			LOG.debug("Retrieving customer 360 configuration");
			// Needs the middle office catalog from above, so this step must stay after that
			// lookup.
			IStorageResource customerPageConfiguration = retrieveCustomerPageConfiguration(middleOfficeCatalog);
			newWorkplaceCache.setCustomerPageConfiguration(customerPageConfiguration);
			
			LOG.debug("Retrieving FAQ catalog");
			ICatalog faqCatalog = retrieveCatalog(project, FAQ_CATALOG_SYSNAME);
			newWorkplaceCache.setFaqCatalog(faqCatalog);
			
			LOG.debug("load cache");
			// Publishing only at the end means a failed lookup leaves any earlier cache in place;
			// on the very first load the reference stays null.
			workplaceCache = newWorkplaceCache;
			
		} catch (IllegalStateException ise) {
			// Only IllegalStateException is logged here; other runtime exceptions propagate
			// unlogged, but the finally block still releases the module in every case.
			LOG.error(ise);
			throw ise;
		} finally {
			Modules.releaseModule(workflowModule);
		}
	}

	/**
	 * Activity and address definitions both live in the Companies catalog, while the application
	 * definition lives in the middle office catalog.
	 */
	private IResourceDefinition retrieveActivityResourceDefinition(IProject project) {
		ICatalog catalog = retrieveCatalog(project, 4, COMPANIES_CATALOG_NAME);
		return retrieveResourceDefinition(catalog, ACTIVITY_RESOURCE_DEFINITION_NAME);
	}

	private IResourceDefinition retrieveAddressResourceDefinition(IProject project) {
		ICatalog catalog = retrieveCatalog(project, 4, COMPANIES_CATALOG_NAME);
		return retrieveResourceDefinition(catalog, ADDRESS_RESOURCE_DEFINITION_NAME);
	}
	
	private IResourceDefinition retrieveApplicationResourceDefinition(IProject project) {
		ICatalog catalog = retrieveCatalog(project, 4, MIDDLE_OFFICE_CATALOG_NAME);
		return retrieveResourceDefinition(catalog, APPLICATION_RESOURCE_DEFINITION_NAME);
	}
	
	/**
	 * Borrows its own workflow module, so callers need not hold one. A null result and a
	 * WorkflowModuleException both become IllegalStateException; the first names the catalog in
	 * its message.
	 */
	private IResourceDefinition retrieveResourceDefinition(ICatalog catalog, String name) {		
		IWorkflowModule workflowModule = Modules.getWorkflowModule();
		try {
			// The inner try converts the checked exception, and the outer finally releases the
			// module on a normal return and on either exception.
			try {
				IResourceDefinition resourceDefinition = workflowModule.getResourceDefinition(workflowModule.getSysadminContext(), catalog, name);
				if (resourceDefinition == null) {
					throw new IllegalStateException("Unable to find resource definition: "+name+"in catalog "+catalog.getName());
				}
				return resourceDefinition;
			} catch (WorkflowModuleException e) {
				throw new IllegalStateException("Unable to find resource definition: "+name, e);
			}
		} finally {
			Modules.releaseModule(workflowModule);
		}
	}
	
	/**
	 * Finds the Page360 definition in the given catalog, then queries its storage resources for
	 * the one whose sys_Reference equals the customer 360 reference.
	 */
	private IStorageResource retrieveCustomerPageConfiguration(ICatalog middleOfficeCatalog) {		
		IWorkflowModule workflowModule = Modules.getWorkflowModule();
		try {
			IResourceDefinition resourceDefinition = workflowModule.getResourceDefinition(workflowModule.getSysadminContext(), middleOfficeCatalog, PAGE_360_CONFIGURATION_NAME);
			if (resourceDefinition == null) {
				throw new IllegalStateException("Unable to find resource defintion: "+ PAGE_360_CONFIGURATION_NAME );
			}
			IViewController viewController = workflowModule.getViewController(workflowModule.getSysadminContext(), IStorageResource.class);
			viewController.addEqualsConstraint("sys_Reference", CUSTOMER_360_REFERENCE);
			// Only the first match is needed, so the query is capped at one result; if several
			// records share the reference, which one comes back depends on the view controller.
			viewController.setCount(1);
			Collection<IStorageResource> storageResources = viewController.evaluate(resourceDefinition);
			// Covers both a null and an empty result, so an absent record fails the load instead
			// of storing null in the cache.
			if (storageResources == null || storageResources.isEmpty()) {
				throw new IllegalStateException("Unable to find configuration for "+ CUSTOMER_360_REFERENCE);
			}
			return storageResources.iterator().next();
		} catch (WorkflowModuleException e) {
			// Any WorkflowModuleException from the definition lookup or the query ends up here,
			// and its message names the middle office catalog.
			throw new IllegalStateException("Unable to find catalog: "+MIDDLE_OFFICE_CATALOG_NAME, e);
		} finally {
			Modules.releaseModule(workflowModule);
		}
	}
	
	/**
	 * Returns a new ArrayList, so adding to or removing from the result leaves the stored field
	 * value unchanged. A null field value yields an empty list. Because of the unchecked cast, an
	 * element of another type throws ClassCastException inside the loop.
	 */
	@SuppressWarnings("unchecked")
	public Collection<IWorkflowContainer> getCustomer360ProcessList() {
		IStorageResource customerPageConfiguration = workplaceCache.getCustomerPageConfiguration();
		Collection<IWorkflowContainer> workflowContainers = (Collection<IWorkflowContainer>) customerPageConfiguration.getValue(CUSTOMER_360_PROCESS_LIST);
		Collection<IWorkflowContainer> processList = new ArrayList<IWorkflowContainer>();
		if (workflowContainers != null) {
			for (IWorkflowContainer workflowContainer : workflowContainers) {
				processList.add(workflowContainer);
			}
		}
		return processList;
	}
	
	/**
	 * The secret used to sign SSO token.
	 */
	public String getSSOSecret() {
		return ssoSecret;
	}
	
	/**
	 * The getters below that delegate to workplaceCache reflect the most recent completed
	 * loadCache.
	 */
	public IOrganization getInternalOrganization() {
		return workplaceCache.getInternalOrganization();
	}
	
	public IResourceDefinition getAddressResourceDefinition() {
		return workplaceCache.getAddressResourceDefinition();
	}
	
	public IResourceDefinition getActivityResourceDefinition() {
		return workplaceCache.getActivityResourceDefinition();
	}
	
	public IResourceDefinition getApplicationResourceDefinition() {
		return workplaceCache.getApplicationResourceDefinition();
	}
	
	public IOrganization getDefaultOrganization() {
		return workplaceCache.getDefaultOrganization();
	}
	
	public IProject getWellavanWorkplaceProject() {		
		return workplaceCache.getWellavanWorkplaceProject();
	}

	public ICatalog getMiddleOfficeCatalog() {
		return workplaceCache.getMiddleOfficeCatalog();
	}

	public ICatalog getFaqCatalog() {
		return workplaceCache.getFaqCatalog();
	}

	public String getWorkplaceBrandingResolverClassname() {
		return workplaceBrandingResolverClassname;
	}

	/**
	 * The getters below return the values copied by the last loadCache; a key missing from the
	 * configuration gives whatever the configuration getter returns for it.
	 */
	public String getDefaultBrandingUril() {
		return defaultBrandingUril;
	}

	public String getSiteName() {
		return siteName;
	}

	public String getSkinName() {
		return skinName;
	}
	
	public String getApplicationsTopicName() {
		return applicationTopicName;
	}
	
	public String getApplicationPageName() {
		return applicationPageName;
	}

	public String getTemplateProcessApplicationPageUri() {
		return templateProcessApplicationPageUri;
	}
	
	public String getCustomTopicName() {
		return customTopicName;
	}

	public String getTemplateDocumentApplicationPageUri() {
		return templateDocumentApplicationPageUri;
	}

	public String getGoogleMapsApiKey() {
		return googleMapsApiKey;
	}
	
	public IStorageResource getCustomerPageConfiguration() {
		return workplaceCache.getCustomerPageConfiguration();
	}
	
	/**
	 * @return the path to the default avatar without the webapp.
	 */
	public String getDefaultAvatarUrlWithoutWebapp() {
		// For example, a skin name of "blue" gives
		// "/easysite-resources/skins/blue/img/default-avatar.svg"; a null skin name appears as the
		// text "null" in the path.
		return "/easysite-resources/skins/"+ getSkinName() + "/img/default-avatar.svg";
	}
	
	/**
	 * @return the avatar width in views.
	 */
	public int getViewsAvatarWidth() {
		return viewsAvatarWidth;
	}
	
	/**
	 * Whether the user avatar can be modified.
	 */
	public boolean canModifyAvatar() {
		return canModifyAvatar;
	}
	
	/**
	 * Whether to redirect automatically to the team authentication page.
	 */
	public boolean isAutomaticRedirectionToTeamAuthenticationPage() {
		return automaticRedirectionToTeamAuthenticationPage;
	}
	
	/**
	 * @return The class of the factory to use to create a {@link DiscussionButtonBehavior}.
	 */
	public String getDiscussionButtonBehaviorFactoryClass() {
		return discussionButtonBehaviorFactoryClass;
	}
	
	/**
	 * Create the cache when the configuration is instantiated. 
	 */
	private static class SingletonHolder {		
		/**
		 * Created when the holder class is first initialized, which happens on the first
		 * getInstance call rather than when WorkplaceConfiguration itself is loaded.
		 */
		private static final WorkplaceConfiguration instance = new WorkplaceConfiguration();
	}
	
}
