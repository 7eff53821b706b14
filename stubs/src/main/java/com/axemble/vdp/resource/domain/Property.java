/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.resource.domain;

import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.sdk.impl.ListOption;
import com.axemble.vdoc.sdk.interfaces.IOptionList;
import com.axemble.vdoc.sdk.interfaces.IProperty;
import com.axemble.vdp.lists.domain.List;

import java.util.ArrayList;

/**
 * A property (field) of a resource definition or catalog, with its list of values.
 */
public class Property implements IProperty {
	private final String name;

	private List list;

	public Property(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * The list of values of the property, as an administrator configured it: the options of the
	 * setting {@code property.<name>.list} ({@code key=label,key=label}; blank: the property has
	 * no list), else a list with no option.
	 */
	@Override
	public synchronized List getList() {
		String configured = ConfigurationHelper.getString("property." + name + ".list");
		if (configured != null) {
			if (configured.trim().isEmpty()) {
				return null;
			}
			java.util.List<IOptionList.IOption> options = new ArrayList<>();
			for (String option : configured.split(",")) {
				String[] keyLabel = option.split("=", 2);
				options.add(new ListOption(keyLabel[0].trim(), keyLabel[keyLabel.length - 1].trim()));
			}
			return new List(name, options);
		}
		if (list == null) {
			list = new List(name);
		}
		return list;
	}

	@Override
	public String toString() {
		return name;
	}
}
