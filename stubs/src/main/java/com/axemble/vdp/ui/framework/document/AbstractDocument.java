/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.document;

import com.axemble.vdoc.sdk.impl.GenericResource;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdp.ui.framework.foundation.AbstractProvider;
import com.axemble.vdp.ui.framework.foundation.Widget;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The data behind a form: the resource edited and its fields by name, the provider driving the
 * form and the document extensions named for it.
 */
public abstract class AbstractDocument {

	private final IResource resource;

	private final Map<String, AbstractField> fields = new LinkedHashMap<>();

	private final ExtensionMap extensionMap = new ExtensionMap();

	private AbstractProvider provider;

	/**
	 * A form opened on the resource: its resource controller gets the widgets of this form.
	 */
	protected AbstractDocument(IResource resource) {
		this.resource = resource;
		if (resource instanceof GenericResource) {
			((GenericResource) resource).getResourceController().setDocument(this);
		}
	}

	public IResource getResource() {
		return resource;
	}

	/**
	 * Adds a field of the form (done when the form is built).
	 */
	public void addField(AbstractField field) {
		field.setDocument(this);
		fields.put(field.getName(), field);
	}

	public AbstractField getAbstractFieldByName(String name) {
		return fields.get(name);
	}

	public void removeField(String name) {
		fields.remove(name);
	}

	/**
	 * The fields themselves (a removed field leaves this collection).
	 */
	public Collection<AbstractField> getFields() {
		return fields.values();
	}

	/**
	 * The widget of the field of this name, or null.
	 */
	public Widget getDefaultWidget(String name) {
		AbstractField field = fields.get(name);
		return field == null ? null : field.getDefaultWidget();
	}

	public AbstractProvider getProvider() {
		return provider;
	}

	public void setProvider(AbstractProvider provider) {
		this.provider = provider;
	}

	public ExtensionMap getExtensionMap() {
		return extensionMap;
	}
}
