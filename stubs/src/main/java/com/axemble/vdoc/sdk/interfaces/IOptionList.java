/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;


import java.util.Collection;

public interface IOptionList {
	Collection<IOption> getOptions();

	/**
	 * One choice of a list: a key (the stored value) and its label.
	 */
	interface IOption {
		Object getKey();

		String getLabel();
	}
}
