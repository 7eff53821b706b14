/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.view.domain;

import com.axemble.vdoc.sdk.impl.Grants;
import com.axemble.vdoc.sdk.interfaces.IView;

/**
 * A view: its name, label, description, XML definition, protocol URI and who may open it.
 */
public class View implements IView {

	private String name;

	private String label;

	private String description;

	private String xmlDefinition;

	private String protocolURI;

	private final Grants grants = new Grants();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getXmlDefinition() {
		return xmlDefinition;
	}

	public void setXmlDefinition(String xmlDefinition) {
		this.xmlDefinition = xmlDefinition;
	}

	public String getProtocolURI() {
		return protocolURI;
	}

	public String getProtocolURI(boolean withLabel) {
		return protocolURI;
	}

	public void setProtocolURI(String protocolURI) {
		this.protocolURI = protocolURI;
	}

	/** Who may open the view; nothing granted: every logged-on user. */
	public Grants getGrants() {
		return grants;
	}

	@Override
	public String toString() {
		return name;
	}
}
