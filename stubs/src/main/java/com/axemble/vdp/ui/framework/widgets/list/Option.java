/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets.list;

import com.axemble.vdoc.sdk.interfaces.IOptionList;

/**
 * One choice of a list: a key and the text shown. Options sort by text.
 */
public class Option implements IOptionList.IOption, Comparable<Option> {

	private final Object key;

	private String text;

	public Option(Object key, String text) {
		this.key = key;
		this.text = text;
	}

	public Object getKey() {
		return key;
	}

	public String getLabel() {
		return text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int compareTo(Option other) {
		String mine = text == null ? "" : text;
		String theirs = other.text == null ? "" : other.text;
		int result = mine.compareTo(theirs);
		return result != 0 ? result : String.valueOf(key).compareTo(String.valueOf(other.key));
	}

	@Override
	public String toString() {
		return text;
	}
}
