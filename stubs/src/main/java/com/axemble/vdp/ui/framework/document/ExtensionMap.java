/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.document;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The class names of the document extensions of a document, in order.
 */
public class ExtensionMap {

	private final List<String> extensionClasses = new ArrayList<>();

	public void addExtensionClass(String className) {
		if (!extensionClasses.contains(className)) {
			extensionClasses.add(className);
		}
	}

	public List<String> getExtensionClasses() {
		return Collections.unmodifiableList(extensionClasses);
	}
}
