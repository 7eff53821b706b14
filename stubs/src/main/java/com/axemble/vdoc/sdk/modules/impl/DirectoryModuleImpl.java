/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.modules.impl;

import com.axemble.vdoc.directory.classes.UserSecurityController;
import com.axemble.vdoc.sdk.impl.StorageKey;
import com.axemble.vdoc.directory.domain.DirectoryObject;
import com.axemble.vdoc.directory.domain.Group;
import com.axemble.vdoc.directory.domain.Organization;
import com.axemble.vdoc.directory.domain.User;
import com.axemble.vdoc.sdk.exceptions.DirectoryModuleException;
import com.axemble.vdoc.sdk.impl.Context;
import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IGroup;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProject;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.interfaces.IStorageKey;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdp.localization.structures.LocalizationMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * In-memory implementation of {@link IDirectoryModule}. The directory is held in static lists (one
 * platform per JVM), so every instance sees the same users, organisations and groups. The built-in
 * users "sysadmin" and "anonymous" exist from the start; everything else is created through the
 * create methods. The static helpers give the other parts of the stand-in access to the directory.
 */
public class DirectoryModuleImpl implements IDirectoryModule {

	public static final String SYSADMIN_LOGIN = "sysadmin";

	public static final String ANONYMOUS_LOGIN = "anonymous";

	/** Project and catalog holding the resource definitions of the extended attributes. */
	public static final String DIRECTORY_PROJECT = "sys_DirectoryProject";

	public static final String DIRECTORY_CATALOG = "sys_Directory";

	private static final AtomicLong NEXT_ID = new AtomicLong(1);

	private static final List<User> USERS = new CopyOnWriteArrayList<>();

	private static final List<Organization> ORGANIZATIONS = new CopyOnWriteArrayList<>();

	private static final List<Group> GROUPS = new CopyOnWriteArrayList<>();

	/** Per thread: the objects created in the current transaction, null when none is active. */
	private static final ThreadLocal<List<DirectoryObject>> TRANSACTION = new ThreadLocal<>();

	private static final User SYSADMIN;

	private static final User ANONYMOUS;

	static {
		SYSADMIN = new User(SYSADMIN_LOGIN);
		SYSADMIN.save(null);
		USERS.add(SYSADMIN);
		ANONYMOUS = new User(ANONYMOUS_LOGIN);
		ANONYMOUS.save(null);
		USERS.add(ANONYMOUS);
	}

	// ---- static helpers for the other parts of the stand-in ----

	/** The administrator. */
	public static User sysadmin() {
		return SYSADMIN;
	}

	/** The user of requests where nobody is logged on. */
	public static User anonymous() {
		return ANONYMOUS;
	}

	/** The user of that login (case ignored), or null. */
	public static User findUser(String login) {
		for (User user : USERS) {
			if (user.getLogin() != null && user.getLogin().equalsIgnoreCase(login)) {
				return user;
			}
		}
		return null;
	}

	/** The user of that id, or null. */
	public static User findUser(IStorageKey id) {
		for (User user : USERS) {
			if (user.getId().equals(id)) {
				return user;
			}
		}
		return null;
	}

	/** The first user with that e-mail address (case ignored), or null. */
	public static User findUserByEmail(String email) {
		for (User user : USERS) {
			if (user.getEmail() != null && user.getEmail().equalsIgnoreCase(email)) {
				return user;
			}
		}
		return null;
	}

	/** The organisation of that system name, or null. */
	public static Organization findOrganization(String name) {
		for (Organization organization : ORGANIZATIONS) {
			if (organization.getName().equals(name)) {
				return organization;
			}
		}
		return null;
	}

	/** The group of that name in the organisation, or null. */
	public static Group findGroup(IOrganization organization, String name) {
		for (Group group : GROUPS) {
			if (group.getOrganization() == organization && group.getName().equals(name)) {
				return group;
			}
		}
		return null;
	}

	/**
	 * The user, organisation or group of a protocol URI: {@code uri://vdoc/<type>/<id>} or
	 * {@code uril://vdoc/user/<login>}, {@code uril://vdoc/organization/<name>},
	 * {@code uril://vdoc/group/<organisation name>/<group name>}; null for any other URI.
	 */
	public static DirectoryObject findByProtocolURI(String protocolURI) {
		if (protocolURI == null) {
			return null;
		}
		boolean literal = protocolURI.startsWith("uril://vdoc/");
		if (!literal && !protocolURI.startsWith("uri://vdoc/")) {
			return null;
		}
		String path = protocolURI.substring(protocolURI.indexOf("://vdoc/") + "://vdoc/".length());
		int slash = path.indexOf('/');
		if (slash < 0) {
			return null;
		}
		String type = path.substring(0, slash);
		String rest = path.substring(slash + 1);
		List<? extends DirectoryObject> all = "user".equals(type) ? USERS
				: "organization".equals(type) ? ORGANIZATIONS : "group".equals(type) ? GROUPS : null;
		if (all == null) {
			return null;
		}
		String uri = literal ? protocolURI : "uri://vdoc/" + type + "/" + rest;
		for (DirectoryObject object : all) {
			if (uri.equals(object.getProtocolURI(literal))) {
				return object;
			}
		}
		return null;
	}

	/** All users, the built-in ones included. */
	public static List<User> users() {
		return new ArrayList<>(USERS);
	}

	public static List<Organization> organizations() {
		return new ArrayList<>(ORGANIZATIONS);
	}

	public static List<Group> groups() {
		return new ArrayList<>(GROUPS);
	}

	/** A new id for a directory object. */
	public static StorageKey nextKey() {
		return new StorageKey(NEXT_ID.getAndIncrement());
	}

	/** Removes a user, organisation or group from the directory. */
	public static void remove(DirectoryObject object) {
		USERS.remove(object);
		ORGANIZATIONS.remove(object);
		GROUPS.remove(object);
		if (object instanceof IUser) {
			for (Group group : GROUPS) {
				group.removeMember((IUser) object);
			}
		}
	}

	/**
	 * New extended attributes: a storage resource of the workflow module, in the resource definition
	 * {@code definitionName} of the catalog sys_Directory (project sys_DirectoryProject), with
	 * {@code reference} as name and sys_Reference.
	 */
	public static IStorageResource newExtendedAttributes(String definitionName, String reference) {
		IWorkflowModule workflowModule = new WorkflowModuleImpl();
		try {
			IContext context = new Context(SYSADMIN);
			IProject project = new ProjectModuleImpl().getProject(context, DIRECTORY_PROJECT, null);
			ICatalog catalog = workflowModule.getCatalog(context, DIRECTORY_CATALOG, 4, project);
			IResourceDefinition definition = workflowModule.getResourceDefinition(context, catalog, definitionName);
			IStorageResource resource = workflowModule.createStorageResource(context, definition, reference);
			resource.setValue("sys_Reference", reference);
			return resource;
		} catch (Exception e) {
			throw new IllegalStateException("Unable to create the extended attributes of " + reference, e);
		}
	}

	// ---- IDirectoryModule ----

	@Override
	public IUser getUserByLogin(String login) {
		return findUser(login);
	}

	@Override
	public IOrganization getOrganization(IContext context, String name) throws DirectoryModuleException {
		return findOrganization(name);
	}

	@Override
	public IGroup getGroup(IContext context, IOrganization organization, String name) throws DirectoryModuleException {
		return findGroup(organization, name);
	}

	/** The user is in the directory at once; {@code save} keeps its changes. */
	@Override
	public IUser createUser(IContext context, String login, String password, IOrganization organization)
			throws DirectoryModuleException {
		if (login == null || login.trim().isEmpty()) {
			throw new DirectoryModuleException("A user needs a login");
		}
		if (findUser(login) != null) {
			throw new DirectoryModuleException("A user with the login '" + login + "' already exists");
		}
		User user = new User(login);
		user.setPassword(password);
		user.setOrganization(organization);
		USERS.add(user);
		created(user);
		return user;
	}

	@Override
	public IOrganization createOrganization(IContext context, IOrganization parent, String name, String label)
			throws DirectoryModuleException {
		if (name == null || name.trim().isEmpty()) {
			throw new DirectoryModuleException("An organisation needs a name");
		}
		if (findOrganization(name) != null) {
			throw new DirectoryModuleException("An organisation named '" + name + "' already exists");
		}
		Organization organization = new Organization(name);
		organization.setParent(parent);
		organization.setLabel(label);
		ORGANIZATIONS.add(organization);
		created(organization);
		return organization;
	}

	@Override
	public IGroup createGroup(IContext context, IOrganization organization, String name, String label)
			throws DirectoryModuleException {
		if (name == null || name.trim().isEmpty()) {
			throw new DirectoryModuleException("A group needs a name");
		}
		if (findGroup(organization, name) != null) {
			throw new DirectoryModuleException("A group named '" + name + "' already exists in that organisation");
		}
		Group group = new Group(name);
		group.setOrganization(organization);
		group.setLabel(label);
		GROUPS.add(group);
		created(group);
		return group;
	}

	@Override
	public boolean isMemberOf(IUser user, IGroup group, boolean recursive) {
		return user != null && user.isMemberOf(group, recursive);
	}

	@Override
	public ISecurityController getSecurityController(IUser user) throws DirectoryModuleException {
		if (user == null) {
			throw new DirectoryModuleException("No user given");
		}
		return new UserSecurityController(user);
	}

	@Override
	public IUser getSysadmin() {
		return SYSADMIN;
	}

	@Override
	public IUser getLoggedOnUser() {
		return Context.getLoggedOnUser();
	}

	@Override
	public IContext getSysadminContext() {
		return new Context(SYSADMIN);
	}

	@Override
	public IContext getContextByLogin(String login) throws DirectoryModuleException {
		User user = findUser(login);
		if (user == null) {
			throw new DirectoryModuleException("No user with the login '" + login + "'");
		}
		return new Context(user);
	}

	@Override
	public Object getElementByProtocolURI(String protocolURI) {
		return findByProtocolURI(protocolURI);
	}

	/** The string in the logged-on user's language. */
	@Override
	public String getStaticString(String key) {
		return getStaticString(key, new Locale(getLoggedOnUser().getLanguage()));
	}

	/** The string in the logged-on user's language, with the parameters put in. */
	@Override
	public String getStaticString(String key, String... parameters) {
		return LocalizationMap.getString(key, new Locale(getLoggedOnUser().getLanguage()), parameters);
	}

	@Override
	public String getStaticString(String key, Locale locale) {
		return LocalizationMap.getString(key, locale, new String[0]);
	}

	// ---- transactions: per thread; rollback removes what the transaction created, changes made to
	// objects that existed before stay ----

	private static void created(DirectoryObject object) {
		List<DirectoryObject> created = TRANSACTION.get();
		if (created != null) {
			created.add(object);
		}
	}

	@Override
	public void beginTransaction() {
		if (TRANSACTION.get() == null) {
			TRANSACTION.set(new ArrayList<DirectoryObject>());
		}
	}

	/** Ends the transaction; the changes are already kept. */
	@Override
	public void commitTransaction() {
		TRANSACTION.remove();
	}

	/** Ends the transaction, removing the users, organisations and groups it created. */
	@Override
	public void rollbackTransaction() {
		List<DirectoryObject> created = TRANSACTION.get();
		TRANSACTION.remove();
		if (created != null) {
			for (DirectoryObject object : created) {
				object.delete(null);
			}
		}
	}

	@Override
	public boolean isTransactionActive() {
		return TRANSACTION.get() != null;
	}
}
