/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;

/**
 * The user a call runs for.
 */
public interface IContext {
	IUser getUser();

	/**
	 * @return the language of the user (the default language when the user has none)
	 */
	String getLanguage();
}
