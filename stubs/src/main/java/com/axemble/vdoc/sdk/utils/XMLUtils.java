/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Navigation in DOM elements by child element names.
 */
public class XMLUtils {
	/**
	 * @return the first child element of that name, or null
	 */
	public static Element selectChildElement(Element parent, String name) {
		if (parent == null) {
			return null;
		}
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && name.equals(nodeName(child))) {
				return (Element) child;
			}
		}
		return null;
	}

	/**
	 * @return the first child element of that name, or null
	 */
	public static Node selectChildNode(Element parent, String name) {
		return selectChildElement(parent, name);
	}

	/**
	 * @return the child elements named {@code childName} of the child element named
	 *         {@code parentName} (empty when there is none)
	 */
	public static List<Element> selectChildNodes(Element element, String parentName, String childName) {
		Element parent = selectChildElement(element, parentName);
		return parent == null ? new ArrayList<>() : childElements(parent, childName);
	}

	/**
	 * @param path
	 *            child element names separated by '/', e.g. {@code "linkedResources/linkedResource"}
	 * @return the elements reached by the path (empty when there is none)
	 */
	public static List<Element> selectElements(Element element, String path) {
		List<Element> current = element == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(element));
		for (String name : path.split("/")) {
			if (name.isEmpty()) {
				continue;
			}
			List<Element> next = new ArrayList<>();
			for (Element parent : current) {
				next.addAll(childElements(parent, name));
			}
			current = next;
		}
		return current;
	}

	/**
	 * @return the text of the first child element of that name, or null
	 */
	public static String getText(Element parent, String name) {
		Element child = selectChildElement(parent, name);
		return child == null ? null : child.getTextContent();
	}

	private static List<Element> childElements(Element parent, String name) {
		List<Element> result = new ArrayList<>();
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element && name.equals(nodeName(child))) {
				result.add((Element) child);
			}
		}
		return result;
	}

	private static String nodeName(Node node) {
		return node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
	}
}
