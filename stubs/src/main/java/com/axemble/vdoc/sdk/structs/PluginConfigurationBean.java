/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.structs;

import com.axemble.vdoc.sdk.interfaces.ISite;

import java.io.Serializable;

import org.w3c.dom.Element;

/**
 * What a portal plugin is created with.
 */
public class PluginConfigurationBean {
	private final String rootModuleName;
	private final String name;
	private final String label;
	private final String description;
	private final boolean enabled;
	private final Serializable templateId;
	private final Element scope;
	private final ISite site;

	/**
	 * @param rootModuleName
	 *            the module of the plugin (e.g. the process module)
	 * @param name
	 *            the name of the plugin in its topic
	 * @param label
	 *            its label
	 * @param description
	 *            its description
	 * @param enabled
	 *            whether it is shown
	 * @param templateId
	 *            id of the block template it is shown in
	 * @param scope
	 *            its XML scope (properties)
	 * @param site
	 *            its site
	 */
	public PluginConfigurationBean(String rootModuleName, String name, String label, String description, boolean enabled,
			Serializable templateId, Element scope, ISite site) {
		this.rootModuleName = rootModuleName;
		this.name = name;
		this.label = label;
		this.description = description;
		this.enabled = enabled;
		this.templateId = templateId;
		this.scope = scope;
		this.site = site;
	}

	public String getRootModuleName() {
		return rootModuleName;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public String getDescription() {
		return description;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public Serializable getTemplateId() {
		return templateId;
	}

	public Element getScope() {
		return scope;
	}

	public ISite getSite() {
		return site;
	}
}
