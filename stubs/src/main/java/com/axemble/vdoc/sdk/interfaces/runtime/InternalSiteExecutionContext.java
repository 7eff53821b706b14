/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces.runtime;

import com.axemble.easysite.dao.domain.impl.FolderImpl;
import com.axemble.easysite.dao.domain.impl.NodeImpl;
import com.axemble.easysite.dao.domain.impl.PageContainerImpl;
import com.axemble.easysite.dao.domain.impl.PluginImpl;
import com.axemble.easysite.dao.domain.impl.SiteImpl;
import com.axemble.easysite.sdk.EzsPageContainer;
import com.axemble.easysite.sdk.EzsPlugin;
import com.axemble.easysite.sdk.EzsSite;
import com.axemble.easysite.sdk.EzsTopic;
import com.axemble.vdoc.sdk.interfaces.IMarkerModel;
import com.axemble.vdoc.sdk.interfaces.IPageContainer;
import com.axemble.vdoc.sdk.interfaces.IPlugin;
import com.axemble.vdoc.sdk.interfaces.ISite;
import com.axemble.vdoc.sdk.interfaces.ITopic;
import com.axemble.vdoc.sdk.modules.impl.SiteModuleImpl;
import com.axemble.vdp.ui.framework.runtime.InternalExecutionContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

/**
 * Execution context of a request to a portal (EasySite) page: the site, topic, page container or
 * plugin being shown, the marker model of the page and the URLs of the site. The portal resolves
 * what the request's path names; the URLs derive from the request and the site's name.
 */
public class InternalSiteExecutionContext extends InternalExecutionContext {
	/** Path of the portal under the context path. */
	public static final String EASYSITE_PATH = "/easysite";

	private ISite site;
	private ITopic topic;
	private IPageContainer pageContainer;
	private IPageContainer contentContainer;
	private IPlugin plugin;
	private IMarkerModel markerModel;
	private Object internalContextHandler;

	/**
	 * For a request to {@code <context path>/easysite/<site>/<topic>/.../<page or plugin>[/...]}, the
	 * portal resolves the site, the topic (the site's root topic for what stands at the top of the
	 * site) and the page container or plugin that it serves.
	 */
	public InternalSiteExecutionContext(HttpServletRequest request, HttpServletResponse response) {
		super(request, response);
		String path = StringUtils.removeStart(request.getRequestURI(), request.getContextPath());
		if (path != null && path.startsWith(EASYSITE_PATH + "/")) {
			serve(path.substring(EASYSITE_PATH.length() + 1).split("/"));
		}
	}

	private void serve(String[] names) {
		FolderImpl folder = SiteModuleImpl.site(names[0]);
		site = new EzsSite((SiteImpl) folder);
		topic = new EzsTopic(folder);
		for (int i = 1; i < names.length; i++) {
			NodeImpl node = folder.findChild(NodeImpl.class, names[i]);
			if (node instanceof PluginImpl) {
				plugin = new EzsPlugin((PluginImpl) node);
				return;
			}
			if (!(node instanceof FolderImpl)) {
				pageContainer = node instanceof PageContainerImpl ? new EzsPageContainer((PageContainerImpl) node) : null;
				return;
			}
			folder = (FolderImpl) node;
			topic = new EzsTopic(folder);
		}
	}

	public ISite getSite() {
		return site;
	}

	public void setSite(ISite site) {
		this.site = site;
	}

	public ITopic getTopic() {
		return topic;
	}

	/**
	 * @return the page container shown, null when a plugin is shown
	 */
	public IPageContainer getPageContainer() {
		return pageContainer;
	}

	/**
	 * @return the container whose content is shown (the page container unless set otherwise)
	 */
	public IPageContainer getContentContainer() {
		return contentContainer != null ? contentContainer : pageContainer;
	}

	public void setContentContainer(IPageContainer contentContainer) {
		this.contentContainer = contentContainer;
	}

	public IPlugin getPlugin() {
		return plugin;
	}

	public IMarkerModel getMarkerModel() {
		return markerModel;
	}

	public void setMarkerModel(IMarkerModel markerModel) {
		this.markerModel = markerModel;
	}

	/**
	 * @return the portal's context handler of this request (a ContextHandler)
	 */
	public Object getInternalContextHandler() {
		return internalContextHandler;
	}

	public void setInternalContextHandler(Object internalContextHandler) {
		this.internalContextHandler = internalContextHandler;
	}

	/**
	 * @return the portal URL: base URL followed by {@code /easysite}
	 */
	public String getBaseEasySiteUrl() {
		return (getRequest() == null ? "" : getRequest().getBaseUrl()) + EASYSITE_PATH;
	}

	/**
	 * @return the portal URL that page URIs are appended to
	 */
	public String getBaseSiteUrl() {
		return getBaseEasySiteUrl();
	}

	/**
	 * @return {@code /<site name>}, or "" without a site
	 */
	public String getSiteUri() {
		return site == null ? "" : "/" + site.getName();
	}

	/**
	 * @return the URL of the site
	 */
	public String getSiteUrl() {
		return getBaseEasySiteUrl() + getSiteUri();
	}
}
