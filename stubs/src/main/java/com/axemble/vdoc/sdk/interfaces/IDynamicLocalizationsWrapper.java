/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;


/**
 * A label given in several languages.
 */
public interface IDynamicLocalizationsWrapper {
	/** The label in that language, null when none was given. */
	String getLabel(String language);

	String getProtocolURI();
}
