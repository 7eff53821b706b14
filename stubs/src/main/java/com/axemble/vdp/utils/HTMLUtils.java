/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.utils;

/**
 * HTML and JavaScript escaping helpers.
 */
public class HTMLUtils {
	/**
	 * Escapes a text to be put inside a JavaScript string literal (single or double quoted).
	 * Null gives "".
	 */
	public static String getJSString(String value) {
		if (value == null) {
			return "";
		}
		StringBuilder result = new StringBuilder(value.length() + 16);
		for (char c : value.toCharArray()) {
			switch (c) {
			case '\\':
				result.append("\\\\");
				break;
			case '"':
				result.append("\\\"");
				break;
			case '\'':
				result.append("\\'");
				break;
			case '\n':
				result.append("\\n");
				break;
			case '\r':
				result.append("\\r");
				break;
			case '\t':
				result.append("\\t");
				break;
			case '<':
				// keeps "</script>" from closing an inline script
				result.append("\\u003C");
				break;
			default:
				result.append(c);
			}
		}
		return result.toString();
	}

	/**
	 * Escapes a text to be put in HTML content. Null gives "".
	 */
	public static String getHTMLString(String value) {
		if (value == null) {
			return "";
		}
		StringBuilder result = new StringBuilder(value.length() + 16);
		for (char c : value.toCharArray()) {
			switch (c) {
			case '&':
				result.append("&amp;");
				break;
			case '<':
				result.append("&lt;");
				break;
			case '>':
				result.append("&gt;");
				break;
			case '"':
				result.append("&quot;");
				break;
			default:
				result.append(c);
			}
		}
		return result.toString();
	}

	/**
	 * Escapes a text to be put in a (double or single quoted) HTML attribute value. Null gives "".
	 */
	public static String getHTMLAttrString(String value) {
		return getHTMLString(value).replace("'", "&#39;");
	}
}
