/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.composites.base;

import com.axemble.vdp.ui.framework.widgets.CtlSection;

public interface ISection {
	CtlSection.Entry getEntryByName(String name);

	void removeEntry(CtlSection.Entry entry);

	ISection getSubSectionByName(String name);
}
