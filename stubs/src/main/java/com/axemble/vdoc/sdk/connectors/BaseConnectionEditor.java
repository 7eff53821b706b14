/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.connectors;

import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractSheet;
import com.axemble.vdp.ui.framework.document.AbstractDocument;

import org.w3c.dom.Element;

/**
 * Base of the forms editing a connection definition. The platform gives the editor the edited
 * resource, its form (document and sheet) and the custom XML settings of the connection type, and
 * calls the hooks; each hook accepts by default.
 */
public abstract class BaseConnectionEditor {
	private IResource resource;
	private AbstractDocument document;
	private CtlAbstractSheet sheet;
	private Element customConfiguration;

	public boolean onAfterLoad() {
		return true;
	}

	public boolean onAfterSave() {
		return true;
	}

	/**
	 * @return the connection definition being edited
	 */
	public IResource getResource() {
		return resource;
	}

	public void setResource(IResource resource) {
		this.resource = resource;
	}

	public AbstractDocument getDocument() {
		return document;
	}

	public void setDocument(AbstractDocument document) {
		this.document = document;
	}

	public CtlAbstractSheet getSheet() {
		return sheet;
	}

	public void setSheet(CtlAbstractSheet sheet) {
		this.sheet = sheet;
	}

	/**
	 * @return the custom XML settings of the connection type
	 */
	public Element getCustomConfiguration() {
		return customConfiguration;
	}

	public void setCustomConfiguration(Element customConfiguration) {
		this.customConfiguration = customConfiguration;
	}
}
