/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.impl;

import com.axemble.vdoc.sdk.interfaces.IOptionList;

/**
 * One choice of a list: key and label.
 */
public class ListOption implements IOptionList.IOption {
	private final Object key;

	private final String label;

	public ListOption(Object key, String label) {
		this.key = key;
		this.label = label;
	}

	@Override
	public Object getKey() {
		return key;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public String toString() {
		return label;
	}
}
