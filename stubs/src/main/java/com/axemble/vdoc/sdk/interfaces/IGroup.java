/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;

/**
 * A group of users, belonging to an organisation.
 */
public interface IGroup extends IElement {

	String getName();

	String getLabel();

	void setLabel(String label);

	IOrganization getOrganization();

	void setOrganization(IOrganization organization);

	void addMember(IUser user);

	IStorageKey getId();

	String getProtocolURI();

	boolean save(IContext context);
}
