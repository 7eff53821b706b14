/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

import com.axemble.vdp.ui.framework.composites.base.ISection;
import com.axemble.vdp.ui.framework.foundation.Widget;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A section of a form: entries (one per field) and sub-sections. The layout is configured with the
 * form, so an entry or sub-section is there when looked up by name.
 */
public class CtlSection extends Widget implements ISection {

	private final String name;

	private final Map<String, Entry> entries = new LinkedHashMap<>();

	private final Map<String, CtlSection> subSections = new LinkedHashMap<>();

	public CtlSection(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Entry getEntryByName(String entryName) {
		return entries.computeIfAbsent(entryName, Entry::new);
	}

	public void removeEntry(Entry entry) {
		entries.values().remove(entry);
	}

	public List<Entry> getEntries() {
		return new ArrayList<>(entries.values());
	}

	public CtlSection getSubSectionByName(String sectionName) {
		return subSections.computeIfAbsent(sectionName, CtlSection::new);
	}

	/**
	 * The line of a section showing one field.
	 */
	public static class Entry {

		private final String name;

		private boolean hidden;

		private boolean mandatory;

		public Entry(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public boolean isHidden() {
			return hidden;
		}

		public void setHidden(boolean hidden) {
			this.hidden = hidden;
		}

		public boolean isMandatory() {
			return mandatory;
		}

		public void setMandatory(boolean mandatory) {
			this.mandatory = mandatory;
		}
	}
}
