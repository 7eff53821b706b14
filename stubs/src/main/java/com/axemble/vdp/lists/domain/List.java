/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.lists.domain;

import com.axemble.vdoc.sdk.interfaces.IOptionList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

/**
 * A list of values: options with a key and a label.
 */
public class List implements IOptionList {
	private final String name;

	private final java.util.List<IOption> options = new ArrayList<>();

	public List(String name) {
		this.name = name;
	}

	public List(String name, Collection<IOption> options) {
		this.name = name;
		this.options.addAll(options);
	}

	public String getName() {
		return name;
	}

	@Override
	public synchronized Collection<IOption> getOptions() {
		return new ArrayList<>(options);
	}

	/**
	 * The label of the option of that key (labels are not translated); the key itself when no
	 * option has it.
	 */
	public synchronized String getValueLabel(String key, String language) {
		for (IOption option : options) {
			if (Objects.equals(String.valueOf(option.getKey()), key)) {
				return option.getLabel();
			}
		}
		return key;
	}
}
