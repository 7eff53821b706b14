/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.commons.utils;

import com.axemble.vdoc.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reads lists of extension classes, as they are configured: class names separated by commas,
 * semicolons or white space.
 */
public class SDKExtensionHelper {
	private static final Logger LOG = Logger.getLogger(SDKExtensionHelper.class);

	/**
	 * @return the class names of the list, in order (empty for null or blank)
	 */
	public static List<String> getExtensionNames(String extensionClasses) {
		List<String> names = new ArrayList<>();
		if (extensionClasses != null) {
			for (String name : extensionClasses.split("[,;\\s]+")) {
				if (!name.isEmpty()) {
					names.add(name);
				}
			}
		}
		return names;
	}

	/**
	 * @return one new instance (public no-argument constructor) of each class of the list; a class
	 *         that cannot be loaded or instantiated is logged and left out
	 */
	public static Collection<Object> getExtensionClasses(String extensionClasses) {
		Collection<Object> extensions = new ArrayList<>();
		for (String name : getExtensionNames(extensionClasses)) {
			try {
				ClassLoader loader = Thread.currentThread().getContextClassLoader();
				Class<?> extensionClass = Class.forName(name, true, loader != null ? loader : SDKExtensionHelper.class.getClassLoader());
				extensions.add(extensionClass.getConstructor().newInstance());
			} catch (ReflectiveOperationException | LinkageError e) {
				LOG.error("Cannot load extension class " + name, e);
			}
		}
		return extensions;
	}
}
