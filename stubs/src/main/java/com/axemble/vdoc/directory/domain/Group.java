/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.directory.domain;

import com.axemble.vdoc.sdk.interfaces.IGroup;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * A group of users in an organisation. Created through
 * {@link com.axemble.vdoc.sdk.modules.IDirectoryModule#createGroup}.
 */
public class Group extends DirectoryObject implements IGroup {

	private final Set<IUser> members = new LinkedHashSet<>();

	public Group(String name) {
		set("name", name);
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

	public IOrganization getOrganization() {
		return (IOrganization) get("organization");
	}

	public void setOrganization(IOrganization organization) {
		set("organization", organization);
	}

	public void addMember(IUser user) {
		members.add(user);
	}

	public void removeMember(IUser user) {
		members.remove(user);
	}

	public void clearMembers() {
		members.clear();
	}

	public Collection<IUser> getMembers() {
		return new ArrayList<>(members);
	}

	@Override
	protected String getProtocolType() {
		return "group";
	}

	/** "<organisation name>/<group name>". */
	@Override
	protected String getProtocolName() {
		return (getOrganization() == null ? "" : getOrganization().getName()) + "/" + getName();
	}

	@Override
	public String toString() {
		return getName();
	}
}
