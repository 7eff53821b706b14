/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.services;

import com.axemble.easysite.dao.domain.impl.NodeImpl;
import com.axemble.easysite.dao.domain.impl.PluginImpl;
import com.axemble.easysite.dao.domain.impl.PropertyImpl;
import com.axemble.easysite.dao.domain.impl.SiteImpl;
import com.axemble.easysite.sdk.EzsSite;
import com.axemble.easysite.ui.runtime.ContextHandler;
import com.axemble.vdoc.sdk.modules.impl.SiteModuleImpl;

import java.util.List;

import javax.security.auth.Subject;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Services of the portal: plugins, resource URLs, XML of properties, secure mode.
 */
public class EasySiteServiceAccess {
	private static final XmlService XML_SERVICE = new XmlService();
	private static final DaoManager DAO_MANAGER = new DaoManager();

	private EasySiteServiceAccess() {
	}

	public static XmlService getXmlService() {
		return XML_SERVICE;
	}

	public static DaoManager getDaoManager() {
		return DAO_MANAGER;
	}

	/**
	 * @return the plugin of that name in the site (a plugin configured at the site's top is there
	 *         on first look-up)
	 */
	public static PluginImpl getPluginBySite(String siteName, String pluginName) {
		SiteImpl site = SiteModuleImpl.site(siteName);
		PluginImpl plugin = find(site, pluginName);
		if (plugin == null) {
			plugin = new PluginImpl(pluginName);
			plugin.setLabel(pluginName);
			site.addChild(plugin);
		}
		return plugin;
	}

	private static PluginImpl find(NodeImpl node, String pluginName) {
		for (NodeImpl child : node.getChildren()) {
			if (child instanceof PluginImpl && child.getName().equals(pluginName)) {
				return (PluginImpl) child;
			}
			PluginImpl found = find(child, pluginName);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Removes the plugin of that id from its site.
	 */
	public static void deletePlugin(Object pluginId) {
		NodeImpl node = SiteModuleImpl.findNode(pluginId);
		if (node instanceof PluginImpl && node.getParent() != null) {
			node.getParent().removeChild(node);
		}
	}

	/**
	 * @return the URL of a resource: the portal URL of a site node given by its protocol URI, else
	 *         the value unchanged
	 */
	public static String getResourceUrlByContext(String resource, ContextHandler contextHandler) {
		if (resource != null && resource.startsWith(EzsSite.PROTOCOL_URI_PREFIX)) {
			NodeImpl node = SiteModuleImpl.findNode(resource.substring(EzsSite.PROTOCOL_URI_PREFIX.length()));
			if (node != null) {
				String contextPath = contextHandler == null || contextHandler.getRequest() == null ? "" : contextHandler.getRequest().getContextPath();
				return contextPath + "/easysite" + node.getUri();
			}
		}
		return resource;
	}

	/**
	 * Writes and reads properties as XML: one {@code property} child with a {@code name}
	 * attribute and the value as text.
	 */
	public static class XmlService {
		/**
		 * Appends one {@code property} child to the parent for each {@link PropertyImpl}.
		 */
		public void marshallProperties(List<?> properties, Element parent) {
			for (Object object : properties) {
				PropertyImpl property = (PropertyImpl) object;
				Element element = parent.getOwnerDocument().createElement("property");
				element.setAttribute("name", property.getName());
				if (property.getValue() != null) {
					element.setTextContent(String.valueOf(property.getValue()));
				}
				parent.appendChild(element);
			}
		}

		/**
		 * @return the text of the property of that name, null when absent or empty
		 */
		public String getPropertyValue(Element parent, String name) {
			if (parent == null) {
				return null;
			}
			NodeList children = parent.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node child = children.item(i);
				if (child instanceof Element && "property".equals(child.getNodeName()) && name.equals(((Element) child).getAttribute("name"))) {
					String text = child.getTextContent();
					return text == null || text.isEmpty() ? null : text;
				}
			}
			return null;
		}
	}

	/**
	 * Secure mode: the portal's data are read and changed as the given subject.
	 */
	public static class DaoManager {
		private final ThreadLocal<Subject> subject = new ThreadLocal<>();

		public void beginSecureMode(Subject secureSubject) {
			subject.set(secureSubject);
		}

		public void endSecureMode() {
			subject.remove();
		}

		/**
		 * @return the subject of the current secure mode, null outside one
		 */
		public Subject getSubject() {
			return subject.get();
		}
	}
}
