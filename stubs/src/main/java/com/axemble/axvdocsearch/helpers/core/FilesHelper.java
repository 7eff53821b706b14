/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.helpers.core;

/**
 * File name helpers.
 */
public class FilesHelper {

	/**
	 * The extension of a file name, lower-cased and without the dot ("Report.PDF" gives "pdf"); ""
	 * when it has none, null for null.
	 */
	public static String getExtension(String fileName) {
		if (fileName == null) {
			return null;
		}
		int dot = fileName.lastIndexOf('.');
		int slash = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
		return dot > slash ? fileName.substring(dot + 1).toLowerCase() : "";
	}
}
