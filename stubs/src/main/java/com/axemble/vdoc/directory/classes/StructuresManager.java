/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.directory.classes;

import com.axemble.vdoc.directory.domain.Organization;
import com.axemble.vdoc.sdk.modules.impl.DirectoryModuleImpl;

import java.util.Collection;
import java.util.TreeSet;

/**
 * The organisation types. Types form a tree by their dotted names: "external.customers.company" is
 * below "external.customers", below "external". The known types are the default type and those of
 * the existing organisations.
 */
public class StructuresManager {

	/** The types below {@code type} at any depth; all the types when {@code type} is null. */
	public Collection<String> getChildrenRecursive(String type) {
		Collection<String> types = new TreeSet<>();
		types.add(Organization.DEFAULT_TYPE);
		for (Organization organization : DirectoryModuleImpl.organizations()) {
			types.add(organization.getCustomType());
		}
		if (type != null) {
			types.removeIf(candidate -> !candidate.startsWith(type + "."));
		}
		return types;
	}
}
