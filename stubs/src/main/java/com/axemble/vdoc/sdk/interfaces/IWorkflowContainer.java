/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;


public interface IWorkflowContainer {
	IStorageKey getId();

	String getName();

	String getLabel();

	ICatalog getCatalog();

	String getProtocolURI();

	String getProtocolURI(boolean withLabel);
}
