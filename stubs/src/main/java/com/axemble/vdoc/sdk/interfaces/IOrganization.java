/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;

import java.util.Collection;

/**
 * A directory organisation. Organisations form a tree through their parent.
 */
public interface IOrganization extends IElement {

	/** The system name, unique in the directory. */
	String getName();

	String getLabel();

	void setLabel(String label);

	/** The organisation type, e.g. "internal" or "external.customers.company". */
	String getCustomType();

	void setCustomType(String customType);

	/** The parent organisation, null for a root organisation. */
	IOrganization getParent();

	void setParent(IOrganization parent);

	/** The users whose organisation is this one. */
	Collection<? extends IUser> getMembers();

	/** The organisation's extended attributes: a storage resource holding the additional fields. */
	IStorageResource getExtendedAttributes();

	IStorageKey getId();

	String getProtocolURI();

	boolean save(IContext context);
}
