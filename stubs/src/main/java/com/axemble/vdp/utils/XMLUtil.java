/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.utils;

import com.axemble.vdoc.sdk.utils.XMLUtils;

import org.w3c.dom.Element;

/**
 * Navigation in DOM elements.
 */
public class XMLUtil {
	/**
	 * @return the first child element of that name, or null
	 */
	public static Element selectChildElement(Element parent, String name) {
		return XMLUtils.selectChildElement(parent, name);
	}
}
