/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.composites.base;

import com.axemble.vdp.ui.framework.widgets.CtlSection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A form made of pages of sections. The layout is configured with the form, so a page is there
 * when looked up by name.
 */
public class CtlAbstractSheet extends CtlAbstractForm {

	private final Map<String, CtlSection> pages = new LinkedHashMap<>();

	public CtlSection getPage(String name) {
		return pages.computeIfAbsent(name, CtlSection::new);
	}
}
