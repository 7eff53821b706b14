/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;


public interface IView {
	String getName();

	String getLabel();

	String getDescription();

	/** The XML definition of the view (see ProcessView for its form). */
	String getXmlDefinition();

	String getProtocolURI();

	String getProtocolURI(boolean withLabel);
}
