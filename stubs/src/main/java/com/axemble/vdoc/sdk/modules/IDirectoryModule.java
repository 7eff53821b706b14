/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.modules;

import com.axemble.vdoc.sdk.exceptions.DirectoryModuleException;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IGroup;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.interfaces.IUser;

import java.util.Locale;

/**
 * The directory: users, organisations and groups.
 */
public interface IDirectoryModule extends IBaseDirectoryModule {

	/** The user of that login, or null. */
	IUser getUserByLogin(String login);

	/** The organisation of that system name, or null. */
	IOrganization getOrganization(IContext context, String name) throws DirectoryModuleException;

	/** The group of that system name in the organisation, or null. */
	IGroup getGroup(IContext context, IOrganization organization, String name) throws DirectoryModuleException;

	IUser createUser(IContext context, String login, String password, IOrganization organization) throws DirectoryModuleException;

	IOrganization createOrganization(IContext context, IOrganization parent, String name, String label) throws DirectoryModuleException;

	IGroup createGroup(IContext context, IOrganization organization, String name, String label) throws DirectoryModuleException;

	/** Whether the user is a member of the group, directly or (recursive) through other groups. */
	boolean isMemberOf(IUser user, IGroup group, boolean recursive);

	ISecurityController getSecurityController(IUser user) throws DirectoryModuleException;

	IUser getSysadmin();

	IUser getLoggedOnUser();

	IContext getSysadminContext();

	IContext getContextByLogin(String login) throws DirectoryModuleException;

	/** The directory element (user, organisation, group) of that protocol URI, or null. */
	Object getElementByProtocolURI(String protocolURI) throws ModuleException;

	String getStaticString(String key);

	String getStaticString(String key, String... parameters);

	String getStaticString(String key, Locale locale);
}
