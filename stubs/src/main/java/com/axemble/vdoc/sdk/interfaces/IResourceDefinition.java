/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;


public interface IResourceDefinition {
	String getName();

	ICatalog getCatalog();

	/** The property of that name (created on first look-up, as configured by the administrator). */
	IProperty getProperty(String name);

	String getProtocolURI();
}
