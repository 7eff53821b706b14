/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.directory.domain;

import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.impl.DirectoryModuleImpl;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A directory organisation; the fields are kept in a map. Created through
 * {@link com.axemble.vdoc.sdk.modules.IDirectoryModule#createOrganization}.
 */
public class Organization extends DirectoryObject implements IOrganization {

	/** The type of an organisation whose type was not set. */
	public static final String DEFAULT_TYPE = "organization";

	private IStorageResource extendedAttributes;

	public Organization(String name) {
		set("name", name);
		set("customType", DEFAULT_TYPE);
	}

	public String getName() {
		return getString("name");
	}

	public String getLabel() {
		return getString("label");
	}

	public void setLabel(String label) {
		set("label", label);
	}

	public String getCustomType() {
		return getString("customType");
	}

	/** Null or empty gives the default type. */
	public void setCustomType(String customType) {
		set("customType", customType == null || customType.isEmpty() ? DEFAULT_TYPE : customType);
	}

	public IOrganization getParent() {
		return (IOrganization) get("parent");
	}

	public void setParent(IOrganization parent) {
		for (IOrganization current = parent; current != null; current = current.getParent()) {
			if (current == this) {
				throw new IllegalArgumentException("An organisation cannot be its own ancestor: " + getName());
			}
		}
		set("parent", parent);
	}

	/** The names from the root down to this organisation, each after a "/", e.g. "/Default/acme". */
	public String getPath() {
		IOrganization parent = getParent();
		return (parent instanceof Organization ? ((Organization) parent).getPath() : "") + "/" + getName();
	}

	/** The users whose organisation is this one. */
	public Collection<? extends IUser> getMembers() {
		Collection<IUser> members = new ArrayList<>();
		for (User user : DirectoryModuleImpl.users()) {
			if (user.getOrganization() == this) {
				members.add(user);
			}
		}
		return members;
	}

	/**
	 * Created on first use, in the definition named by the organisation's type (see
	 * {@link DirectoryModuleImpl#newExtendedAttributes}); its sys_Reference is the organisation's path.
	 */
	public IStorageResource getExtendedAttributes() {
		if (extendedAttributes == null) {
			extendedAttributes = DirectoryModuleImpl.newExtendedAttributes(getCustomType(), getPath());
		}
		return extendedAttributes;
	}

	/** Saves the organisation and its extended attributes. */
	@Override
	public boolean save(IContext context) {
		if (extendedAttributes != null) {
			extendedAttributes.setValue("sys_Reference", getPath());
			extendedAttributes.save(context);
		}
		return super.save(context);
	}

	@Override
	protected String getProtocolType() {
		return "organization";
	}

	@Override
	protected String getProtocolName() {
		return getName();
	}

	@Override
	public String toString() {
		return getName();
	}
}
