/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.extensions.base.implementation;

import com.axemble.axvdocsearch.core.beans.CustomTag;
import com.axemble.axvdocsearch.core.beans.Index;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.impl.DirectoryModuleImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * Index extension of directory users: reference is the login, title the full name, and a custom
 * tag reads the user's extended attribute of that name.
 */
public abstract class BaseDirectoryUserIndexExtension extends BaseIndexExtension {

	protected IDirectoryModule directoryModule;

	@Override
	public void initialize(Map<String, Object> parameters, Index index) {
		super.initialize(parameters, index);
		directoryModule = iDirectoryModule;
	}

	/**
	 * The members of the organization of parameter ORGANIZATION_NAME, or else those of the
	 * organization of parameter ORGANIZATION_NAME_WITH_CHILDREN and of every organization under it;
	 * none without either.
	 */
	@Override
	public Collection<Object> getAllObjectsToIndex(Locale locale) {
		Collection<Object> users = new ArrayList<>();
		String organizationName = getParameter("ORGANIZATION_NAME");
		boolean withChildren = organizationName == null || organizationName.trim().isEmpty();
		if (withChildren) {
			organizationName = getParameter("ORGANIZATION_NAME_WITH_CHILDREN");
		}
		if (organizationName != null && !organizationName.trim().isEmpty()) {
			try {
				IOrganization organization = directoryModule.getOrganization(context, organizationName.trim());
				if (organization != null) {
					users.addAll(organization.getMembers());
					if (withChildren) {
						for (IOrganization child : DirectoryModuleImpl.organizations()) {
							if (isUnder(child, organization)) {
								users.addAll(child.getMembers());
							}
						}
					}
				}
			} catch (Exception e) {
				log.error(e.getMessage(), e);
			}
		}
		return users;
	}

	private static boolean isUnder(IOrganization organization, IOrganization ancestor) {
		for (IOrganization parent = organization.getParent(); parent != null; parent = parent.getParent()) {
			if (parent.equals(ancestor)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getReferenceTagValue(Locale locale, Object sourceObject) {
		return ((IUser) sourceObject).getLogin();
	}

	@Override
	public String getTitleTagValue(Locale locale, Object sourceObject) {
		return ((IUser) sourceObject).getFullName();
	}

	@Override
	public Collection<Object> getCustomTagValue(Locale locale, Object sourceObject, CustomTag customTag) {
		IStorageResource attributes = ((IUser) sourceObject).getExtendedAttributes();
		return attributes == null ? new ArrayList<>() : toIndexValues(attributes.getValue(customTag.getName()));
	}
}
