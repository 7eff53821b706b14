/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.commons.utils;

import java.util.Locale;

/**
 * Icons of the file types, by file extension.
 */
public class ImageIconCache {
	/** Path, under the context path, of the file type icons. */
	public static final String ICONS_PATH = "/images/icons/filetypes";

	/**
	 * @return the URI (under the context path) of the icon of the file extension in the given size
	 *         ("small", "large"...)
	 */
	public static String getIconUri(String extension, String size) {
		return ICONS_PATH + "/" + size + "/" + extension.toLowerCase(Locale.ROOT) + ".png";
	}
}
