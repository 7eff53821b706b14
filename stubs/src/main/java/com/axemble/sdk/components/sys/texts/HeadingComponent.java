/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.sdk.components.sys.texts;

import com.axemble.easysite.dao.domain.impl.ElementImpl;
import com.axemble.easysite.sdk.EzsComponent;

/**
 * A new heading component ({@code sys.texts.heading}): a text and a heading level.
 */
public class HeadingComponent extends EzsComponent {
	/** Element type name of headings. */
	public static final String ELEMENT_NAME = "sys.texts.heading";

	public HeadingComponent() {
		super(new ElementImpl(ELEMENT_NAME));
	}

	public void setContent(String content) {
		setValue("content", content);
	}

	/**
	 * @param level the heading level, e.g. "1"
	 */
	public void setLevel(String level) {
		setValue("level", level);
	}
}
