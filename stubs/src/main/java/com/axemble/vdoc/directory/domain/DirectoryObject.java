/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.directory.domain;

import com.axemble.vdoc.sdk.impl.StorageKey;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IStorageKey;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.IModule;
import com.axemble.vdoc.sdk.modules.impl.DirectoryModuleImpl;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Common part of the directory's users, organisations and groups: an id, the fields in a map, and
 * save/delete against the in-memory directory of {@link DirectoryModuleImpl}.
 */
public abstract class DirectoryObject {

	private final StorageKey id = DirectoryModuleImpl.nextKey();

	private final Map<String, Object> values = new HashMap<>();

	private boolean persistent;

	protected Object get(String name) {
		return values.get(name);
	}

	protected String getString(String name) {
		return (String) values.get(name);
	}

	protected Date getDate(String name) {
		return (Date) values.get(name);
	}

	protected void set(String name, Object value) {
		values.put(name, value);
	}

	public IStorageKey getId() {
		return id;
	}

	/** Whether the object has been saved at least once. */
	public boolean isPersistent() {
		return persistent;
	}

	public Object getNativeObject() {
		return this;
	}

	public IModule getModule() {
		return new DirectoryModuleImpl();
	}

	public Date getCreatedDate() {
		return getDate("createdDate");
	}

	public IUser getCreatedBy() {
		return (IUser) get("createdBy");
	}

	public Date getModifiedDate() {
		return getDate("modifiedDate");
	}

	public IUser getModifiedBy() {
		return (IUser) get("modifiedBy");
	}

	/**
	 * Keeps the object (it is in the directory from its creation): stamps the creation and
	 * modification dates and users.
	 */
	public boolean save(IContext context) {
		Date now = new Date();
		IUser by = context == null ? null : context.getUser();
		if (!persistent) {
			set("createdDate", now);
			set("createdBy", by);
		}
		set("modifiedDate", now);
		set("modifiedBy", by);
		persistent = true;
		return true;
	}

	/** Removes the object from the directory. */
	public void delete(IContext context) {
		DirectoryModuleImpl.remove(this);
		persistent = false;
	}

	/** The type segment of the protocol URIs ("user", "organization", "group"). */
	protected abstract String getProtocolType();

	/** The name-based part of the literal protocol URI. */
	protected abstract String getProtocolName();

	/** The id-based URI: {@code uri://vdoc/<type>/<id>}. */
	public String getProtocolURI() {
		return "uri://vdoc/" + getProtocolType() + "/" + id.toLong();
	}

	/** With {@code literal}, the name-based URI: {@code uril://vdoc/<type>/<name>}. */
	public String getProtocolURI(boolean literal) {
		return literal ? "uril://vdoc/" + getProtocolType() + "/" + getProtocolName() : getProtocolURI();
	}
}
