/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.core.beans;

import com.axemble.axvdocsearch.extensions.base.implementation.ISearchExtension;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A search definition: name, label (a static string key), the indexes it reads, its parameters,
 * its filter fields, its result templates, and optionally the classes of its search and security
 * extensions.
 */
public class Search {
	private final String name;
	private final String label;
	private final List<Index> cIndex;
	private final Map<String, Object> mParameters;
	private final List<CustomTag> cCustomTag;
	private final View view;
	private final String extensionClassName;
	private final String securityExtensionClassName;

	public Search(String name, String label, List<Index> cIndex, Map<String, Object> mParameters, List<CustomTag> cCustomTag,
			List<Template> cTemplates, String extensionClassName, String securityExtensionClassName) {
		this.name = name;
		this.label = label;
		this.cIndex = new ArrayList<>(cIndex);
		this.mParameters = new HashMap<>(mParameters);
		this.cCustomTag = new ArrayList<>(cCustomTag);
		this.view = new View(cTemplates);
		this.extensionClassName = extensionClassName;
		this.securityExtensionClassName = securityExtensionClassName;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public List<Index> getCIndex() {
		return cIndex;
	}

	public Map<String, Object> getmParameters() {
		return mParameters;
	}

	/**
	 * The filter fields of the search form.
	 */
	public List<CustomTag> getCCustomTag() {
		return cCustomTag;
	}

	public View getView() {
		return view;
	}

	public String getExtensionClassName() {
		return extensionClassName;
	}

	public String getSecurityExtensionClassName() {
		return securityExtensionClassName;
	}

	/**
	 * The filter group shown first: all the filter fields of the search. The search extension
	 * given does not change it here.
	 */
	public FilterGroup getDefaultFilterGroup(ISearchExtension searchExtension) {
		return new FilterGroup("default", cCustomTag);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Search && ((Search) o).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * The result view of a search: its templates.
	 */
	public static class View {
		private final List<Template> cTemplates;

		public View(List<Template> cTemplates) {
			this.cTemplates = new ArrayList<>(cTemplates);
		}

		public List<Template> getcTemplates() {
			return cTemplates;
		}
	}
}
