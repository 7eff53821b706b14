/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.modules.impl;

import com.axemble.easysite.dao.domain.impl.AdditionalNodeImpl;
import com.axemble.easysite.dao.domain.impl.BlockImpl;
import com.axemble.easysite.dao.domain.impl.ContentNodeImpl;
import com.axemble.easysite.dao.domain.impl.ElementImpl;
import com.axemble.easysite.dao.domain.impl.FolderImpl;
import com.axemble.easysite.dao.domain.impl.NodeImpl;
import com.axemble.easysite.dao.domain.impl.PageContainerImpl;
import com.axemble.easysite.dao.domain.impl.PluginImpl;
import com.axemble.easysite.dao.domain.impl.SiteImpl;
import com.axemble.easysite.dao.domain.impl.TemplateImpl;
import com.axemble.easysite.sdk.EzsBlockTemplateContainer;
import com.axemble.easysite.sdk.EzsComponent;
import com.axemble.easysite.sdk.EzsPageContainer;
import com.axemble.easysite.sdk.EzsSite;
import com.axemble.easysite.sdk.EzsTopic;
import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.easysite.ui.runtime.RenderModel;
import com.axemble.sdk.blocks.BlocksFactory;
import com.axemble.sdk.components.ComponentsFactory;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.exceptions.SiteModuleException;
import com.axemble.vdoc.sdk.impl.Context;
import com.axemble.vdoc.sdk.interfaces.IBlockTemplateContainer;
import com.axemble.vdoc.sdk.interfaces.IComponent;
import com.axemble.vdoc.sdk.interfaces.IContent;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IPageContainer;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.interfaces.ITopic;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IView;
import com.axemble.vdoc.sdk.interfaces.runtime.InternalSiteExecutionContext;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.axemble.vdoc.sdk.structs.PluginConfigurationBean;
import com.axemble.vdoc.sdk.supports.IProtocolSupport;
import com.axemble.vdp.localization.structures.LocalizationMap;
import com.axemble.vdp.ui.framework.runtime.InternalExecutionContext;
import com.axemble.webdrive.jdo.beans.JDODataStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * In-memory implementation of {@link ISiteModule}. The sites and templates are kept in static
 * stores shared by every instance. A site, the topics and pages at the top of a site (or along a
 * path from the site) and the block templates are what an administrator configures: they are
 * there on first look-up, the pages with the layout that the site's layout resource gives them.
 * Under a topic, only what was created is found.
 */
public class SiteModuleImpl implements ISiteModule {
	/** Start of the protocol URIs of libraries (data stores); the id follows. */
	public static final String LIBRARY_PROTOCOL_URI_PREFIX = "uri://library/";

	private static final Map<String, SiteImpl> SITES = new ConcurrentHashMap<>();
	private static final Map<String, TemplateImpl> TEMPLATES = new ConcurrentHashMap<>();

	private boolean transactionActive;

	/**
	 * @return the site of that name, created on first look-up
	 */
	public static SiteImpl site(String name) {
		return SITES.computeIfAbsent(name, SiteModuleImpl::layOut);
	}

	/**
	 * @return a new site with the pages that its administrator laid out, when the class path holds
	 *         {@code easysite/<site name>.xml}: each {@code page} at its {@code uri}, with the
	 *         {@code block} (sysname, class) and {@code component} (name, sysname) children of its
	 *         draft content
	 */
	private static SiteImpl layOut(String name) {
		SiteImpl site = new SiteImpl(name);
		try (InputStream in = SiteModuleImpl.class.getClassLoader().getResourceAsStream("easysite/" + name + ".xml")) {
			if (in != null) {
				for (Element page : children(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement())) {
					layOut(page(site, page.getAttribute("uri"), true).getDraft(), page);
				}
			}
		} catch (IOException | ParserConfigurationException | SAXException e) {
			throw new IllegalStateException("Can't read the layout of the site " + name, e);
		}
		return site;
	}

	private static void layOut(BlockImpl block, Element layout) {
		for (Element child : children(layout)) {
			ContentNodeImpl node;
			if ("block".equals(child.getTagName())) {
				BlockImpl childBlock = new BlockImpl();
				childBlock.setCssClass(child.hasAttribute("class") ? child.getAttribute("class") : null);
				layOut(childBlock, child);
				node = childBlock;
			} else {
				node = new ElementImpl(child.getAttribute("name"));
			}
			node.setSysname(child.getAttribute("sysname"));
			block.addAdditionalNode(new AdditionalNodeImpl(node), true);
		}
	}

	private static List<Element> children(Element parent) {
		List<Element> children = new ArrayList<>();
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node instanceof Element) {
				children.add((Element) node);
			}
		}
		return children;
	}

	/**
	 * @return the site node whose id has that string form, null when there is none
	 */
	public static NodeImpl findNode(Object id) {
		if (id == null) {
			return null;
		}
		String key = String.valueOf(id);
		for (SiteImpl site : SITES.values()) {
			NodeImpl found = findNode(site, key);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static NodeImpl findNode(NodeImpl node, String id) {
		if (String.valueOf(node.getId()).equals(id)) {
			return node;
		}
		for (NodeImpl child : node.getChildren()) {
			NodeImpl found = findNode(child, id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * @return the site node (a NodeImpl) of a protocol URI made by the site module, null for any
	 *         other URI or when the node is gone
	 */
	public static NodeImpl getNodeByProtocolURI(String protocolURI) {
		if (protocolURI == null || !protocolURI.startsWith(EzsSite.PROTOCOL_URI_PREFIX)) {
			return null;
		}
		return findNode(protocolURI.substring(EzsSite.PROTOCOL_URI_PREFIX.length()));
	}

	// ---------------------------------------------------------------- context, user, transaction

	@Override
	public InternalSiteExecutionContext getExecutionContext() {
		InternalExecutionContext current = InternalExecutionContext.getCurrent();
		if (!(current instanceof InternalSiteExecutionContext)) {
			return null;
		}
		InternalSiteExecutionContext executionContext = (InternalSiteExecutionContext) current;
		if (executionContext.getMarkerModel() == null) {
			executionContext.setMarkerModel(new RenderModel());
		}
		if (executionContext.getInternalContextHandler() == null && executionContext.getRequest() != null
				&& executionContext.getRequest().getNativeRequest() instanceof HttpServletRequest) {
			executionContext.setInternalContextHandler(ContextHandler.getRequestInstance((HttpServletRequest) executionContext.getRequest().getNativeRequest()));
		}
		return executionContext;
	}

	@Override
	public IContext getSysadminContext() {
		return new Context(DirectoryModuleImpl.sysadmin());
	}

	@Override
	public IUser getLoggedOnUser() {
		return Context.getLoggedOnUser();
	}

	@Override
	public IContext getLoggedOnUserContext() {
		return new Context(getLoggedOnUser());
	}

	/**
	 * Marks a transaction as open. Changes are made in place in memory; a rollback ends the
	 * transaction without undoing them.
	 */
	@Override
	public void beginTransaction() {
		transactionActive = true;
	}

	@Override
	public void commitTransaction() {
		transactionActive = false;
	}

	@Override
	public void rollbackTransaction() {
		// Only clears the flag, unlike a real platform rollback, which discards the changes made
		// since beginTransaction.
		transactionActive = false;
	}

	@Override
	public boolean isTransactionActive() {
		return transactionActive;
	}

	// ---------------------------------------------------------------- sites, topics, pages

	@Override
	public ISite getSiteByName(IContext context, String name) throws SiteModuleException {
		if (name == null || name.isEmpty()) {
			throw new SiteModuleException("No site name given");
		}
		return new EzsSite(site(name));
	}

	@Override
	public ITopic getTopic(IContext context, ISite site, String name) throws SiteModuleException {
		if (site == null) {
			throw new SiteModuleException("No site given to look up topic " + name);
		}
		FolderImpl folder = folder((SiteImpl) site.getNativeObject(), name, true);
		if (folder == null) {
			throw new SiteModuleException("No topic name given");
		}
		return new EzsTopic(folder);
	}

	@Override
	public ITopic getTopic(IContext context, ITopic parent, String name) {
		if (parent == null) {
			return null;
		}
		FolderImpl folder = folder((FolderImpl) parent.getNativeObject(), name, false);
		return folder == null ? null : new EzsTopic(folder);
	}

	@Override
	public ITopic createTopic(IContext context, ITopic parent, String name, String label) throws SiteModuleException {
		if (parent == null || name == null || name.isEmpty()) {
			throw new SiteModuleException("A topic needs a parent and a name");
		}
		FolderImpl parentFolder = (FolderImpl) parent.getNativeObject();
		if (parentFolder.findChild(NodeImpl.class, name) != null) {
			throw new SiteModuleException("Topic " + parentFolder.getUri() + " already holds " + name);
		}
		FolderImpl folder = new FolderImpl(name);
		folder.setLabel(label);
		parentFolder.addChild(folder);
		return new EzsTopic(folder);
	}

	@Override
	public IPageContainer getPageContainer(IContext context, ISite site, String path) throws SiteModuleException {
		if (site == null) {
			throw new SiteModuleException("No site given to look up page " + path);
		}
		PageContainerImpl page = page((SiteImpl) site.getNativeObject(), path, true);
		if (page == null) {
			throw new SiteModuleException("No page name given");
		}
		return new EzsPageContainer(page);
	}

	@Override
	public IPageContainer getPageContainer(IContext context, ITopic topic, String path) {
		if (topic == null) {
			return null;
		}
		PageContainerImpl page = page((FolderImpl) topic.getNativeObject(), path, false);
		return page == null ? null : new EzsPageContainer(page);
	}

	@Override
	public Collection<IPageContainer> getPageContainers(IContext context, ITopic topic) {
		List<IPageContainer> pages = new ArrayList<>();
		if (topic != null) {
			for (NodeImpl child : ((FolderImpl) topic.getNativeObject()).getChildren()) {
				if (child instanceof PageContainerImpl) {
					pages.add(new EzsPageContainer((PageContainerImpl) child));
				}
			}
		}
		return pages;
	}

	/**
	 * @return the folder at the path (topic names separated by "/") from the start folder, null
	 *         when absent and not to be created or when the path is empty
	 */
	private static FolderImpl folder(FolderImpl start, String path, boolean create) {
		List<String> names = names(path);
		if (names.isEmpty()) {
			return null;
		}
		FolderImpl folder = start;
		for (String name : names) {
			FolderImpl next = folder.findChild(FolderImpl.class, name);
			if (next == null) {
				if (!create) {
					return null;
				}
				next = new FolderImpl(name);
				next.setLabel(name);
				folder.addChild(next);
			}
			folder = next;
		}
		return folder;
	}

	private static PageContainerImpl page(FolderImpl start, String path, boolean create) {
		List<String> names = names(path);
		if (names.isEmpty()) {
			return null;
		}
		String pageName = names.remove(names.size() - 1);
		FolderImpl folder = names.isEmpty() ? start : folder(start, String.join("/", names), create);
		if (folder == null) {
			return null;
		}
		PageContainerImpl page = folder.findChild(PageContainerImpl.class, pageName);
		if (page == null && create) {
			page = new PageContainerImpl(pageName);
			page.setLabel(pageName);
			folder.addChild(page);
		}
		return page;
	}

	private static List<String> names(String path) {
		List<String> names = new ArrayList<>();
		if (path != null) {
			for (String name : path.split("/")) {
				if (!name.isEmpty()) {
					names.add(name);
				}
			}
		}
		return names;
	}

	/**
	 * @return the folder of a URI {@code /<site>/<topic>/...}, null when there is none
	 */
	private static FolderImpl folderByURI(String uri) {
		List<String> names = names(uri);
		if (names.isEmpty() || !SITES.containsKey(names.get(0))) {
			return null;
		}
		SiteImpl site = SITES.get(names.remove(0));
		return names.isEmpty() ? site : folder(site, String.join("/", names), false);
	}

	@Override
	public void copyPageContainerInTopic(IContext context, IPageContainer pageContainer, ITopic topic) throws SiteModuleException {
		if (pageContainer == null || topic == null) {
			throw new SiteModuleException("A page and a topic are needed to copy a page");
		}
		PageContainerImpl page = (PageContainerImpl) pageContainer.getNativeObject();
		FolderImpl folder = (FolderImpl) topic.getNativeObject();
		if (folder.findChild(NodeImpl.class, page.getName()) != null) {
			throw new SiteModuleException("Topic " + folder.getUri() + " already holds " + page.getName());
		}
		folder.addChild(page.copy());
	}

	@Override
	public void delete(IContext context, ITopic topic) throws SiteModuleException {
		if (topic != null) {
			topic.delete(context);
		}
	}

	@Override
	public void save(IContext context, IContent content) throws SiteModuleException {
		content.save(context);
	}

	@Override
	public void approve(IContext context, IPageContainer pageContainer) throws SiteModuleException {
		if (pageContainer == null) {
			throw new SiteModuleException("No page to approve");
		}
		((PageContainerImpl) pageContainer.getNativeObject()).approve();
	}

	@Override
	public IBlockTemplateContainer getBlockTemplateContainerByURI(IContext context, String uri) throws SiteModuleException {
		if (uri == null || uri.isEmpty()) {
			throw new SiteModuleException("No template URI given");
		}
		return new EzsBlockTemplateContainer(TEMPLATES.computeIfAbsent(uri, TemplateImpl::new));
	}

	@Override
	public void createPlugin(IContext context, String topicURI, PluginConfigurationBean configuration) throws SiteModuleException {
		FolderImpl folder = folderByURI(topicURI);
		if (folder == null) {
			throw new SiteModuleException("No topic " + topicURI);
		}
		if (folder.findChild(NodeImpl.class, configuration.getName()) != null) {
			throw new SiteModuleException("Topic " + topicURI + " already holds " + configuration.getName());
		}
		PluginImpl plugin = new PluginImpl(configuration.getName());
		plugin.setLabel(configuration.getLabel());
		plugin.setDescription(configuration.getDescription());
		plugin.setRootModuleName(configuration.getRootModuleName());
		plugin.setEnabled(configuration.isEnabled());
		plugin.setTemplateId(configuration.getTemplateId());
		plugin.setScope(configuration.getScope());
		folder.addChild(plugin);
	}

	@Override
	public IComponent createComponent(IContext context, String elementName) throws SiteModuleException {
		if (elementName == null || elementName.isEmpty()) {
			throw new SiteModuleException("No element name given");
		}
		return new EzsComponent(new ElementImpl(elementName));
	}

	@Override
	public BlocksFactory getBlocksFactory() {
		return new BlocksFactory();
	}

	@Override
	public ComponentsFactory getComponentsFactory() {
		return new ComponentsFactory();
	}

	// ---------------------------------------------------------------- strings and URIs

	private Locale getLocale() {
		IUser user = getLoggedOnUser();
		String language = user == null ? null : user.getLanguage();
		return language == null || language.isEmpty() ? Locale.getDefault() : new Locale(language);
	}

	@Override
	public String getStaticString(String key) {
		return LocalizationMap.getString(key, getLocale().getLanguage());
	}

	@Override
	public String getTranslation(String key, String[] parameters) {
		return LocalizationMap.getString(key, getLocale(), parameters);
	}

	/**
	 * @return {@code view.<view name>.<attribute>}, followed by {@code .<variant>} when given
	 */
	@Override
	public String getTranslationKey(IView view, String attribute, String language, String variant) {
		return "view." + view.getName() + "." + attribute + (variant == null ? "" : "." + variant);
	}

	/**
	 * @return the protocol URI of a site node, of a library's data store
	 *         ({@code uri://library/<id>}) or of an object that has one
	 */
	@Override
	public String getProtocolURI(Object object) throws ModuleException {
		if (object instanceof NodeImpl) {
			return EzsSite.protocolURI((NodeImpl) object);
		}
		if (object instanceof JDODataStore) {
			return LIBRARY_PROTOCOL_URI_PREFIX + ((JDODataStore) object).getId();
		}
		if (object instanceof IProtocolSupport) {
			return ((IProtocolSupport) object).getProtocolURI();
		}
		throw new SiteModuleException("No protocol URI for " + object);
	}
}
