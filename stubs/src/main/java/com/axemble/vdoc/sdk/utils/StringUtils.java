/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.utils;

/**
 * String helpers of the SDK.
 */
public class StringUtils {
	/**
	 * @return true for null or ""
	 */
	public static boolean isEmpty(String value) {
		return value == null || value.isEmpty();
	}
}
