/*
 * Builds and refreshes a process-management application in the workplace site by implementing the
 * hooks of AbstractApplicationBuilder. createApplicationPage copies a template page into the
 * application topic. updateApplicationTopic creates a workflow plugin topic scoped to the entity's
 * workflow container, then strips streamline and "New document" heading elements from that topic's
 * pages, and cleanApplicationTopic deletes the plugin topic. updateApplicationPage rebuilds the
 * menu and content blocks of the page's first content from the entity's views, links the create
 * button into the plugin topic, refills the FAQ menu, then saves and approves.
 * updateApplicationEntity points the workflow catalog at the workplace site and stores the page
 * link.
 */
package com.wellavan.workplace.impl.application.builder;

import com.axemble.commons.xml.DomHelper;
import com.axemble.easysite.dao.domain.impl.AdditionalNodeImpl;
import com.axemble.easysite.dao.domain.impl.BlockImpl;
import com.axemble.easysite.dao.domain.impl.ContentNodeImpl;
import com.axemble.easysite.dao.domain.impl.ElementImpl;
import com.axemble.easysite.dao.domain.impl.PropertyImpl;
import com.axemble.easysite.dao.domain.impl.SiteImpl;
import com.axemble.easysite.dao.domain.impl.TemplateImpl;
import com.axemble.easysite.services.EasySiteServiceAccess;
import com.axemble.sdk.blocks.sys.layouts.SimpleBlock;
import com.axemble.sdk.components.enhancement.builders.NavigationComponent;
import com.axemble.sdk.components.sys.texts.HeadingComponent;
import com.axemble.vdoc.sdk.exceptions.SiteModuleException;
import com.axemble.vdoc.sdk.interfaces.IBlock;
import com.axemble.vdoc.sdk.interfaces.IBlockTemplateContainer;
import com.axemble.vdoc.sdk.interfaces.IComponent;
import com.axemble.vdoc.sdk.interfaces.IContent;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IPageContainer;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.interfaces.ITopic;
import com.axemble.vdoc.sdk.interfaces.IView;
import com.axemble.vdoc.sdk.interfaces.IWorkflowContainer;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.axemble.vdoc.sdk.structs.PluginConfigurationBean;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.catalog.domain.Catalog;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;
import com.wellavan.workplace.impl.entity.ProcessApplicationEntity;
import com.triactive.jdo.store.OID;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.turbine.Turbine;
import org.w3c.dom.Element;

/**
 * This class is responsible to update the Process Management Application
 */
public class ProcessApplicationBuilder extends AbstractApplicationBuilder<ProcessApplicationEntity> {

	/**
	 * Only createScope writes to this logger, when building the scope fails.
	 */
	private static final Logger LOG = Logger.getLogger(ProcessApplicationBuilder.class);

	/**
	 * buildViewScreen combines these into a navigation to processView.view with parameters
	 * "viewUri=" followed by the view's protocol URI.
	 */
	private static final String HREF = "href";
	private static final String PROCESS_VIEW_NAVIGATION_CLASS = "processView";
	private static final String PROCESS_VIEW_NAVIGATION_METHOD = "view";
	private static final String VIEW_URI_PARAMETER_KEY = "viewUri=";

	/**
	 * System names looked up in the page copied from the template; the menu, content and button
	 * lookups are dereferenced without a null check, so the template must contain them, while the
	 * FAQ block may be absent.
	 */
	private static final String MENU_SYSTEM = "system-menu-panel";
	private static final String CONTENT_SYSTEM = "content-system";
	private static final String CREATE_PROCESS_BUTTON = "create-process-button";
	private static final String MENU_FAQ = "menu-faq";

	/**
	 * Also the name of the child topic that createPlugin produces, which is how the other methods
	 * find the plugin topic again.
	 */
	private static final String PLUGIN_PROCESS_NAME = "GestionDeProcessus";
	private static final String PLUGIN_PROCESS_LABEL_KEY = "ezs.plugin.sys.workflow.label";
	private static final String PLUGIN_PROCESS_DESCRIPTION_KEY = "ezs.plugin.sys.workflow.description";
	private static final String PLUGIN_PROCESS_ROOT_MODULE_NAME = "sys.workflow";

	/**
	 * Names used when marshalling the plugin scope element in createScope.
	 */
	private static final String SCOPE_PROPERTY_PREDEFINED_TEMPLATE = "fldPredefinedTemplate";
	private static final String SCOPE_PROPERTY_WORKFLOW_CONTAINER = "workflowContainer";
	private static final String SCOPE = "scope";

	private static final String HEADER_LEVEL = "1";

	/**
	 * Appended to "/" plus the site name; for a site named "workplace" the URI is
	 * "/workplace/.templates/sys-default-template".
	 */
	private static final String TEMPLATES_SYS_DEFAULT_TEMPLATE = "/.templates/sys-default-template";

	/**
	 * Element names and heading text that removeUnwantedNodes uses to decide which nodes to drop
	 * from plugin pages.
	 */
	private static final String SYS_NAVIGATION_STREAMLINE = "sys.navigation.streamline";
	private static final String SYS_TEXTS_HEADING = "sys.texts.heading";
	private static final String NEW_DOCUMENT = "New document";
	private static final String PROPERTY_CONTENT = "content";

	/**
	 * Path segment placed between the servlet context path and a page or topic URI to form public
	 * links.
	 */
	private static final String EASYSITE = "/easysite";

	@Override
	protected IPageContainer updateApplicationPage(ISiteModule siteModule, IPageContainer applicationPage, ProcessApplicationEntity applicationEntity, ITopic applicationTopic)
			throws SiteModuleException {
		IContext context = siteModule.getSysadminContext();

		// All block edits below go to content 0 of the page and are persisted by the single save
		// at the end; the create button component is also saved on its own.
		IContent draftContent = applicationPage.getContent(0);

		updateViewsInProcessPage(siteModule, draftContent, applicationEntity);

		// Looked up as a child of the application topic; it exists only when a plugin was created,
		// which also requires a workflow container, the same condition the button update checks.
		ITopic pluginTopic = siteModule.getTopic(context, applicationTopic, PLUGIN_PROCESS_NAME);
		updateCreateProcessButtonLink(context, draftContent, pluginTopic, applicationEntity.getWorkflowContainer());

		ISite workplaceSite = siteModule.getSiteByName(context, WorkplaceConfiguration.getInstance().getSiteName());
		// May be null; updateFAQContent then leaves the allQuestionsPage value unset.
		IPageContainer allQuestionsPage = siteModule.getPageContainer(context, workplaceSite, "faq");
		updateFAQContent(siteModule, draftContent, applicationEntity, allQuestionsPage);

		// Save before approve so the approved version includes the rebuilt blocks.
		draftContent.save(context);
		siteModule.approve(context, applicationPage);
		return applicationPage;
	}

	@Override
	protected ITopic cleanApplicationTopic(ISiteModule siteModule, ITopic applicationTopic, ProcessApplicationEntity applicationEntity) throws SiteModuleException {
		IContext context = siteModule.getSysadminContext();
		// A missing plugin topic is skipped, so cleaning a topic that never got a plugin does
		// nothing.
		ITopic pluginTopic = siteModule.getTopic(context, applicationTopic, PLUGIN_PROCESS_NAME);
		if (pluginTopic != null) {
			siteModule.delete(context, pluginTopic);
		}
		return applicationTopic;
	}

	@Override
	protected ITopic updateApplicationTopic(ISiteModule siteModule, ITopic applicationTopic, ProcessApplicationEntity applicationEntity) throws SiteModuleException {
		// The plugin must exist before node removal, because removeUnwantedNodes reads the pages
		// of the plugin topic.
		createProcessPlugin(siteModule, applicationTopic, applicationEntity);
		removeUnwantedNodes(siteModule, applicationTopic);
		return applicationTopic;
	}

	@Override
	protected void updateApplicationEntity(ISiteModule siteModule, IPageContainer applicationPage, ProcessApplicationEntity applicationEntity) throws SiteModuleException {
		linkCatalogToSite(siteModule, applicationEntity);
		// With context path "/app" and page URI "/site/topic/index", the stored link is
		// "/app/easysite/site/topic/index".
		applicationEntity.setLink(Turbine.getContextPath() + EASYSITE + applicationPage.getURI());
	}

	@Override
	protected IPageContainer createApplicationPage(ISiteModule siteModule, ITopic applicationTopic) throws SiteModuleException {
		IContext context = siteModule.getSysadminContext();
		ISite workplaceSite = siteModule.getSiteByName(context, WorkplaceConfiguration.getInstance().getSiteName());
		IPageContainer templateProcessApplicationPage = siteModule.getPageContainer(context, workplaceSite, WorkplaceConfiguration.getInstance().getTemplateProcessApplicationPageUri());
		// The copy is expected to appear as the page named "index" in the application topic, which
		// is what is fetched and returned.
		siteModule.copyPageContainerInTopic(context, templateProcessApplicationPage, applicationTopic);

		return siteModule.getPageContainer(context, applicationTopic, "index");
	}

	private void removeUnwantedNodes(ISiteModule siteModule, ITopic applicationTopic) throws SiteModuleException {
		IContext context = siteModule.getSysadminContext();
		ITopic pluginTopic = siteModule.getTopic(context, applicationTopic, PLUGIN_PROCESS_NAME);
		// No plugin topic (for example when the entity has no workflow container) means there are
		// no pages to clean.
		if (pluginTopic == null) {
			return;
		}

		Collection<IPageContainer> pages = siteModule.getPageContainers(context, pluginTopic);

		// we remove the streamline nodes and the "New document" heading nodes
		// from the pages of the plugin topic
		removeUnwantedNodesInPages(siteModule, pages);
	}

	private void removeUnwantedNodesInPages(ISiteModule siteModule, Collection<IPageContainer> pages) throws SiteModuleException {
		IContext context = siteModule.getSysadminContext();

		for (IPageContainer page : pages) {
			IContent content = page.getContent(0);
			// The native block is used so its raw additional node list can be edited in place; the
			// removal takes effect through the save below.
			BlockImpl block = (BlockImpl) content.getBlock().getNativeObject();
			List additionalNodeList = block.getAdditionalNodeList();
			List nodesToRemove = listNodesToRemove(additionalNodeList);

			// Pages with nothing to remove are neither saved nor approved.
			if (!nodesToRemove.isEmpty()) {
				additionalNodeList.removeAll(nodesToRemove);
				siteModule.save(context, content);
				siteModule.approve(context, page);
			}
		}
	}

	private List listNodesToRemove(List additionalNodeList) {
		// Matches are collected first and removed afterwards, since removing from the list while
		// the for-each loop walks it would throw ConcurrentModificationException.
		List nodesToRemove = new ArrayList();

		for (Object object : additionalNodeList) {
			// Entries of any other type are always kept.
			if (object instanceof AdditionalNodeImpl) {
				AdditionalNodeImpl node = (AdditionalNodeImpl) object;
				ContentNodeImpl contentNode = node.getContentNode();

				if (isNodeToRemove(contentNode)) {
					nodesToRemove.add(object);
				}
			}
		}

		return nodesToRemove;
	}

	private boolean isNodeToRemove(ContentNodeImpl contentNode) {
		boolean nodeToRemove = false;

		if (contentNode instanceof ElementImpl) {
			ElementImpl elementImpl = (ElementImpl) contentNode;
			// Any sys.navigation.streamline element is removed; a sys.texts.heading element is
			// removed only when its content property is exactly "New document", so a heading
			// reading "Documents" stays.
			nodeToRemove = SYS_NAVIGATION_STREAMLINE.equals(elementImpl.getName())
					|| (SYS_TEXTS_HEADING.equals(elementImpl.getName()) && NEW_DOCUMENT.equals(elementImpl.getPropertyValue(PROPERTY_CONTENT)));
		}
		return nodeToRemove;
	}

	private void createProcessPlugin(ISiteModule siteModule, ITopic topic, ProcessApplicationEntity processApplicationEntity) throws SiteModuleException {
		IWorkflowContainer workflowContainer = processApplicationEntity.getWorkflowContainer();

		// Without a workflow container no plugin topic is created.
		if (workflowContainer == null) {
			return;
		}

		IContext context = siteModule.getSysadminContext();
		ISite site = siteModule.getSiteByName(context, WorkplaceConfiguration.getInstance().getSiteName());
		IBlockTemplateContainer templateDefault = siteModule.getBlockTemplateContainerByURI(context, "/" + site.getName() + TEMPLATES_SYS_DEFAULT_TEMPLATE);
		// The template's native id identifies the default template in the plugin configuration.
		Serializable defaultTemplateId = ((TemplateImpl) templateDefault.getNativeObject()).getId();

		// createScope returns null when marshalling throws, and that null is passed on into the
		// configuration.
		Element scope = createScope(processApplicationEntity.getWorkflowContainer());

		PluginConfigurationBean pluginConfigurationBean = new PluginConfigurationBean(PLUGIN_PROCESS_ROOT_MODULE_NAME, PLUGIN_PROCESS_NAME,
				siteModule.getTranslation(PLUGIN_PROCESS_LABEL_KEY, new String[0]), siteModule.getTranslation(PLUGIN_PROCESS_DESCRIPTION_KEY, new String[0]), true, defaultTemplateId, scope, site);

		siteModule.createPlugin(context, topic.getURI(), pluginConfigurationBean);
	}

	private Element createScope(IWorkflowContainer workflowContainer) {
		Element scope = null;
		if (workflowContainer != null) {
			try {
				ArrayList properties = new ArrayList();
				// The predefined template property carries only a name, no value.
				PropertyImpl templateProperty = new PropertyImpl();
				templateProperty.setName(SCOPE_PROPERTY_PREDEFINED_TEMPLATE);
				properties.add(templateProperty);
				PropertyImpl workflowContainerProperty = new PropertyImpl();
				workflowContainerProperty.setName(SCOPE_PROPERTY_WORKFLOW_CONTAINER);
				workflowContainerProperty.setValue(workflowContainer.getProtocolURI());
				properties.add(workflowContainerProperty);

				// Each call uses a new DOM document; marshallProperties writes the two properties
				// into this scope element.
				scope = DomHelper.newDocument().createElement(SCOPE);

				EasySiteServiceAccess.getXmlService().marshallProperties(properties, scope);
			} catch (Exception e) {
				LOG.error(e);
			}
		}
		return scope;
	}

	private void updateViewsInProcessPage(ISiteModule siteModule, IContent draftContent, ProcessApplicationEntity applicationEntity) throws SiteModuleException {
		IBlock menuBlock = draftContent.getBlock().findBlockBySystemName(MENU_SYSTEM, true);
		BlockImpl menuBlockImpl = (BlockImpl) menuBlock.getNativeObject();
		// Clearing both blocks before rebuilding keeps repeated updates from duplicating view
		// blocks and menu components.
		menuBlockImpl.getAdditionalNodeList().clear();

		IBlock contentBlock = draftContent.getBlock().findBlockBySystemName(CONTENT_SYSTEM, true);
		BlockImpl contentBlockImpl = (BlockImpl) contentBlock.getNativeObject();
		contentBlockImpl.getAdditionalNodeList().clear();

		addViewsInMenuAndContent(siteModule, menuBlock, contentBlock, applicationEntity);
	}

	private void addViewsInMenuAndContent(ISiteModule siteModule, IBlock menuBlock, IBlock contentBlock, ProcessApplicationEntity applicationEntity) throws SiteModuleException {
		// LinkedHashSet keeps the entity's view order and drops duplicates within each list.
		Set<IView> mainViews = new LinkedHashSet<>();
		Set<IView> secondaryViews = new LinkedHashSet<>();
		// Without a workflow container both sets stay empty, yet the menu component is still added
		// with empty URI strings.
		if (applicationEntity.getWorkflowContainer() != null) {
			if (CollectionUtils.isNotEmpty(applicationEntity.getMainViews())) {
				mainViews.addAll(applicationEntity.getMainViews());
			}

			if (applicationEntity.getViews() != null) {
				secondaryViews.addAll(applicationEntity.getViews());
			}
		}

		List<String> mainViewUris = new ArrayList<>();
		for (IView view : mainViews) {
			buildViewElements(siteModule, contentBlock, view);
			mainViewUris.add(view.getProtocolURI(true));
		}

		List<String> secondaryViewUris = new ArrayList<>();
		for (IView view : secondaryViews) {
			// Views already listed as main are not repeated; with main {A, B} and views {B, C},
			// secondary holds only C while the content block gets A, B, C in that order.
			if (!mainViews.contains(view)) {
				buildViewElements(siteModule, contentBlock, view);
				secondaryViewUris.add(view.getProtocolURI(true));
			}
		}

		IComponent processViewsComponent = siteModule.createComponent(siteModule.getSysadminContext(), "workplace.process-views.menu");
		// URIs are joined with ";", so two views give "uriA;uriB" and no views give an empty
		// string.
		processViewsComponent.setValue("mainViews", StringUtils.join(mainViewUris, ";"));
		processViewsComponent.setValue("secondaryViews", StringUtils.join(secondaryViewUris, ";"));
		menuBlock.addComponent(processViewsComponent);
	}

	private void buildViewElements(ISiteModule siteModule, IBlock contentBlock, IView view) {
		SimpleBlock simpleBlock = buildViewContainer(siteModule, view);

		simpleBlock.addComponent(buildViewTitle(siteModule, view));
		simpleBlock.addComponent(buildViewScreen(siteModule, view));

		contentBlock.addBlock(simpleBlock);
	}

	private SimpleBlock buildViewContainer(ISiteModule siteModule, IView view) {
		SimpleBlock simpleBlock = siteModule.getBlocksFactory().newSimpleBlock();
		// A view named "open" yields the inner name "CONTENT-open".
		simpleBlock.setInnerName("CONTENT-" + view.getName());
		simpleBlock.setInnerLabel(view.getLabel());

		return simpleBlock;
	}

	private HeadingComponent buildViewTitle(ISiteModule siteModule, IView view) {
		HeadingComponent headingComponent = siteModule.getComponentsFactory().newHeadingComponent();
		// The heading content is the view's label translation key wrapped as a bookmark rather
		// than the label text itself.
		headingComponent.setContent(getViewLabelAsTranslatableBookmark(siteModule, view));
		headingComponent.setLevel(HEADER_LEVEL);
		return headingComponent;
	}

	private NavigationComponent buildViewScreen(ISiteModule siteModule, IView view) {
		NavigationComponent navigationComponent = siteModule.getComponentsFactory().newNavigationComponent();
		navigationComponent.setNavigationClass(PROCESS_VIEW_NAVIGATION_CLASS);
		navigationComponent.setNavigationMethod(PROCESS_VIEW_NAVIGATION_METHOD);
		// The same protocol URI form (getProtocolURI(true)) is used here as in the menu's view
		// lists.
		navigationComponent.setNavigationParameters(VIEW_URI_PARAMETER_KEY + view.getProtocolURI(true));
		navigationComponent.setSys_DisableCache(false);
		return navigationComponent;
	}

	private void linkCatalogToSite(ISiteModule siteModule, ProcessApplicationEntity processApplicationEntity) throws SiteModuleException {
		IContext context = siteModule.getSysadminContext();
		ISite siteWorkplace = siteModule.getSiteByName(context, WorkplaceConfiguration.getInstance().getSiteName());

		IWorkflowContainer workflowContainer = processApplicationEntity.getWorkflowContainer();
		if (workflowContainer != null) {
			Catalog catalog = (Catalog) workflowContainer.getCatalog();
			// The workplace site's native OID is converted to a long and written to the catalog,
			// which is saved directly rather than through the page content.
			Long siteId = ((OID) ((SiteImpl) siteWorkplace.getNativeObject()).getId()).longValue();
			catalog.setSiteId(siteId);
			catalog.save();
		}
	}

	private void updateCreateProcessButtonLink(IContext context, IContent draftContent, ITopic pluginTopic, IWorkflowContainer workflowContainer) {
		if (workflowContainer != null) {
			IComponent component = draftContent.getBlock().findComponentBySystemName(CREATE_PROCESS_BUTTON);
			// For container id 42, context path "/app" and plugin topic URI
			// "/site/app/GestionDeProcessus", the href becomes
			// "/app/easysite/site/app/GestionDeProcessus/create-document/workflow-container/42".
			String createUri = "/create-document/workflow-container/" + workflowContainer.getId();
			// pluginTopic is dereferenced here, so the plugin topic must exist whenever a workflow
			// container is set.
			String url = Turbine.getContextPath() + EASYSITE + pluginTopic.getURI() + createUri;
			component.setValue(HREF, url);
			component.setValue("workflowContainer", workflowContainer.getProtocolURI(true));
			component.save(context);
		}
	}

	private void updateFAQContent(ISiteModule siteModule, IContent draftContent, ProcessApplicationEntity processApplicationEntity, IPageContainer allQuestionsPage) throws SiteModuleException {
		// An absent FAQ block makes the whole update a no-op; unlike the menu and content lookups
		// this one passes no recursion flag.
		IBlock block = draftContent.getBlock().findBlockBySystemName(MENU_FAQ);
		if (block == null) {
			return;
		}
		BlockImpl faqMenuBlockImpl = (BlockImpl) block.getNativeObject();
		// Cleared first so each update leaves exactly one FAQ component in the block.
		faqMenuBlockImpl.getAdditionalNodeList().clear();

		IComponent faqComponent = siteModule.createComponent(siteModule.getSysadminContext(), "workplace.faq.components.for.process.service");
		List<String> serviceUris = new ArrayList<>();
		// A single-element list holding the protocol URI of the entity's resource.
		serviceUris.add(processApplicationEntity.getResource().getProtocolURI());
		faqComponent.setValue("processServices", serviceUris);

		if (allQuestionsPage != null) {
			faqComponent.setValue("allQuestionsPage", allQuestionsPage.getProtocolURI());
		}

		block.addComponent(faqComponent);
	}

	private String getViewLabelAsTranslatableBookmark(ISiteModule siteModule, IView view) {
		// A translation key "k" becomes "@{k}".
		return "@{" + siteModule.getTranslationKey(view, "label", null, null) + "}";
	}
}
