/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.utils;

/**
 * HTML and JavaScript escaping helpers of the SDK.
 */
public class HTMLUtils {
	/**
	 * Escapes a text to be put inside a JavaScript string literal (single or double quoted).
	 */
	public static String getJSString(String value) {
		return com.axemble.vdp.utils.HTMLUtils.getJSString(value);
	}
}
