/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.commons.utils;

import java.util.regex.Pattern;

/**
 * Facts about the browser of a request.
 */
public class ClientHelper {
	private static final Pattern MOBILE = Pattern.compile(
			"Mobi|Android|iPhone|iPad|iPod|BlackBerry|IEMobile|Windows Phone|Opera Mini|webOS", Pattern.CASE_INSENSITIVE);

	/**
	 * @return true when the User-Agent header names a phone or tablet browser
	 */
	public static boolean isMobile(String userAgent) {
		return userAgent != null && MOBILE.matcher(userAgent).find();
	}
}
