/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.impl;

import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IUser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The permissions granted on an element (a resource, a view, a process) to organisations, and so to
 * their members and the members of their sub-organisations: a permission level (up to which they
 * are allowed) and rights (9: creating documents of a process). Nothing granted: the element is open
 * to every logged-on user.
 */
public class Grants {
	/** The permission level of reading. */
	public static final int READ = 10;

	private final List<Grant> grants = new ArrayList<>();

	/** Gives the organisations read access. */
	public void addPermission(Collection<IOrganization> organizations) {
		addPermission(organizations, READ);
	}

	/** Gives the organisations the permission level and the rights. */
	public void addPermission(Collection<IOrganization> organizations, int permission, int... rights) {
		grants.add(new Grant(organizations, permission, rights));
	}

	/** Adds the grants of another element (a copy of it keeps them). */
	public void addAll(Grants other) {
		grants.addAll(other.grants);
	}

	/**
	 * True when nothing is granted, or when one grant gives the user (through an organisation) at
	 * least that permission level and all those rights.
	 */
	public boolean allows(IUser user, int permission, int[] rights) {
		if (grants.isEmpty()) {
			return true;
		}
		for (Grant grant : grants) {
			if (grant.allows(user, permission, rights)) {
				return true;
			}
		}
		return false;
	}

	private static final class Grant {
		private final List<IOrganization> organizations;

		private final int permission;

		private final Set<Integer> rights = new HashSet<>();

		Grant(Collection<IOrganization> organizations, int permission, int[] rights) {
			this.organizations = new ArrayList<>(organizations);
			this.permission = permission;
			for (int right : rights) {
				this.rights.add(right);
			}
		}

		boolean allows(IUser user, int permission, int[] rights) {
			if (permission > this.permission) {
				return false;
			}
			for (int right : rights) {
				if (!this.rights.contains(right)) {
					return false;
				}
			}
			for (IOrganization organization : organizations) {
				if (user.isMemberOf(organization, true)) {
					return true;
				}
			}
			return false;
		}
	}
}
