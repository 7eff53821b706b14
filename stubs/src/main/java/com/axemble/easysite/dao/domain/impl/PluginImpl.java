/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.dao.domain.impl;

import com.axemble.vdoc.sdk.interfaces.SEO;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * Stored form of a plugin instance: a node of the site (under the topic it is installed in, or
 * under the site) named after the plugin, with its configuration.
 */
public class PluginImpl extends FolderImpl {
	private String rootModuleName;
	private String description;
	private boolean enabled = true;
	private Serializable templateId;
	private Element scope;
	private final SEO seo = new SEO();

	public PluginImpl(String name) {
		super(name);
	}

	/**
	 * @return the name of the plugin module it runs (e.g. {@code sys.workflow})
	 */
	public String getRootModuleName() {
		return rootModuleName;
	}

	public void setRootModuleName(String rootModuleName) {
		this.rootModuleName = rootModuleName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Serializable getTemplateId() {
		return templateId;
	}

	public void setTemplateId(Serializable templateId) {
		this.templateId = templateId;
	}

	/**
	 * @return the scope configuration: {@code property} children with a {@code name} attribute
	 */
	public Element getScope() {
		return scope;
	}

	public void setScope(Element scope) {
		this.scope = scope;
	}

	public SEO getSEO() {
		return seo;
	}
}
