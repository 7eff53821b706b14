/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.modules;

import com.axemble.sdk.blocks.BlocksFactory;
import com.axemble.sdk.components.ComponentsFactory;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.exceptions.SiteModuleException;
import com.axemble.vdoc.sdk.interfaces.IBlockTemplateContainer;
import com.axemble.vdoc.sdk.interfaces.IComponent;
import com.axemble.vdoc.sdk.interfaces.IContent;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IPageContainer;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.interfaces.ITopic;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.IView;
import com.axemble.vdoc.sdk.structs.PluginConfigurationBean;

import java.util.Collection;

/**
 * The portal (EasySite) module: sites, topics, pages, contents, components and plugins.
 * Look-ups under a site find what an administrator configures there (created on first look-up);
 * look-ups under a topic find only what was created.
 */
public interface ISiteModule extends IBaseSiteModule {
	IContext getSysadminContext();

	IUser getLoggedOnUser();

	IContext getLoggedOnUserContext();

	void beginTransaction();

	void commitTransaction();

	void rollbackTransaction();

	boolean isTransactionActive();

	/**
	 * @return the site of that name
	 */
	ISite getSiteByName(IContext context, String name) throws SiteModuleException;

	/**
	 * @return the topic of that name at the top of the site
	 */
	ITopic getTopic(IContext context, ISite site, String name) throws SiteModuleException;

	/**
	 * @return the child topic of that name, null when there is none
	 */
	ITopic getTopic(IContext context, ITopic parent, String name) throws SiteModuleException;

	ITopic createTopic(IContext context, ITopic parent, String name, String label) throws SiteModuleException;

	/**
	 * @param path a page name or a path of topic names ending with a page name, relative to the site
	 * @return the page of the site at that path
	 */
	IPageContainer getPageContainer(IContext context, ISite site, String path) throws SiteModuleException;

	/**
	 * @param path a page name or a path of topic names ending with a page name, relative to the topic
	 * @return the page, null when there is none
	 */
	IPageContainer getPageContainer(IContext context, ITopic topic, String path) throws SiteModuleException;

	/**
	 * @return the pages of the topic, empty for no topic
	 */
	Collection<IPageContainer> getPageContainers(IContext context, ITopic topic) throws SiteModuleException;

	/**
	 * Adds a copy of the page (same name, draft content copied) to the topic.
	 */
	void copyPageContainerInTopic(IContext context, IPageContainer pageContainer, ITopic topic) throws SiteModuleException;

	void delete(IContext context, ITopic topic) throws SiteModuleException;

	void save(IContext context, IContent content) throws SiteModuleException;

	/**
	 * Publishes the draft content of the page.
	 */
	void approve(IContext context, IPageContainer pageContainer) throws SiteModuleException;

	/**
	 * @param uri {@code /<site>/<path of the template>}
	 */
	IBlockTemplateContainer getBlockTemplateContainerByURI(IContext context, String uri) throws SiteModuleException;

	/**
	 * Installs a plugin in the topic of that URI, as a child topic named after the plugin.
	 */
	void createPlugin(IContext context, String topicURI, PluginConfigurationBean configuration) throws SiteModuleException;

	/**
	 * @param elementName the element type name of the component
	 */
	IComponent createComponent(IContext context, String elementName) throws SiteModuleException;

	BlocksFactory getBlocksFactory();

	ComponentsFactory getComponentsFactory();

	/**
	 * @return the translated string in the logged-on user's language (the key when unknown)
	 */
	String getStaticString(String key);

	/**
	 * @return the translated string with its parameters filled in, in the logged-on user's language
	 */
	String getTranslation(String key, String[] parameters);

	/**
	 * @return the translation key of an attribute of a view, e.g. its label
	 */
	String getTranslationKey(IView view, String attribute, String language, String variant);

	/**
	 * @return the protocol URI of a platform object
	 */
	String getProtocolURI(Object object) throws ModuleException;
}
