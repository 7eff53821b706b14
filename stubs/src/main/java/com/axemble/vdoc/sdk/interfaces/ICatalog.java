/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;


public interface ICatalog {
	String getName();

	IProject getProject();

	/** A property shared by the catalog (created on first look-up). */
	IProperty getProperty(String name);

	String getProtocolURI();
}
