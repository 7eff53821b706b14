/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.impl;

import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IStorageKey;
import com.axemble.vdoc.sdk.modules.impl.WorkflowModuleImpl;
import com.axemble.vdp.resource.domain.ResourceDefinition;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A resource keeping its values in a map. Used as is for the resource of a form (search form...),
 * which is never stored; {@link StorageResource} and the workflow instances extend it.
 */
public class GenericResource implements IResource {
	/** The form document the resource belongs to (null when it has none). */
	private final Object document;

	protected final Map<String, Object> values = new HashMap<>();

	protected final ResourceDefinition definition;

	protected final StorageKey id;

	private ResourceController resourceController;

	/** The access given to the document; none: it is open to every user. Its creator has it all. */
	private final Grants grants = new Grants();

	/**
	 * A resource of a form document, never stored.
	 */
	public GenericResource(Object document, ResourceDefinition definition) {
		this.document = document;
		this.definition = definition;
		this.id = StorageKey.next();
	}

	/**
	 * A copy of another resource (same id, same values).
	 */
	protected GenericResource(GenericResource source) {
		this.document = source.document;
		this.definition = source.definition;
		this.id = source.id;
		this.values.putAll(source.values);
		this.grants.addAll(source.grants);
	}

	@Override
	public Object getValue(String name) {
		return values.get(name);
	}

	/** A multi-valued field keeps its values as a list, in the order given. */
	@Override
	public void setValue(String name, Object value) {
		values.put(name, value instanceof Collection && !(value instanceof List) ? new ArrayList<>((Collection<?>) value) : value);
	}

	@Override
	public ResourceDefinition getDefinition() {
		return definition;
	}

	@Override
	public StorageKey getId() {
		return id;
	}

	@Override
	public String getName() {
		return (String) getValue("sys_Reference");
	}

	@Override
	public String getProtocolURI() {
		return WorkflowModuleImpl.uri(getKind(), String.valueOf(id.toLong()));
	}

	@Override
	public String getProtocolURI(boolean withLabel) {
		return getProtocolURI();
	}

	/** Kind of element, first part of the protocol URI path. */
	protected String getKind() {
		return "resource";
	}

	/**
	 * Keeps the values in the store (sys_ModificationDate set); a form resource is not stored.
	 */
	@Override
	public boolean save(IContext context) {
		if (!isStorable()) {
			return false;
		}
		Date now = new Date();
		if (getValue("sys_CreationDate") == null) {
			setValue("sys_CreationDate", now);
		}
		if (getValue("sys_Creator") == null && context != null) {
			setValue("sys_Creator", context.getUser());
		}
		setValue("sys_ModificationDate", now);
		WorkflowModuleImpl.store(this);
		return true;
	}

	@Override
	public void delete(IContext context) {
		WorkflowModuleImpl.remove(this);
	}

	/** The access given to the document; save() keeps it. */
	public Grants getGrants() {
		return grants;
	}

	protected boolean isStorable() {
		return false;
	}

	/**
	 * A new object with the same id and values (what a look-up in the store hands out).
	 */
	public GenericResource copy() {
		return new GenericResource(this);
	}

	/** The form state of the fields of this resource. */
	public ResourceController getResourceController() {
		if (resourceController == null) {
			resourceController = new ResourceController();
		}
		return resourceController;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof GenericResource && ((GenericResource) o).id.equals(id);
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	@Override
	public String toString() {
		return getProtocolURI();
	}
}
