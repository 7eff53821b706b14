/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.managers;

import com.axemble.vdoc.directory.domain.Organization;
import com.axemble.vdoc.directory.domain.User;
import com.axemble.vdoc.sdk.interfaces.IStorageKey;
import com.axemble.vdoc.sdk.modules.impl.DirectoryModuleImpl;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Direct look-ups in the directory.
 */
public class DirectoryManager {
	/**
	 * @return the user with that e-mail address, or null
	 */
	public User getUserByEmail(String email) {
		return DirectoryModuleImpl.findUserByEmail(email);
	}

	/**
	 * @return the user with that id, or null
	 */
	public User getUser(IStorageKey id) {
		return DirectoryModuleImpl.findUser(id);
	}

	/**
	 * @return the organization of that name, or null
	 */
	public Organization getOrganizationByName(String name) {
		return DirectoryModuleImpl.findOrganization(name);
	}

	/**
	 * @return all the organizations
	 */
	public Collection<Organization> getOrganizations() {
		return new ArrayList<>(DirectoryModuleImpl.organizations());
	}
}
