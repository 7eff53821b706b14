/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.utils;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * File path helpers.
 */
public class PathUtils {
	/**
	 * Normalizes a path: '/' separators, no duplicate separators, "." segments removed and
	 * "name/.." pairs resolved. Leading ".." segments of a relative path are kept.
	 */
	public static String normalize(String path) {
		if (path == null) {
			return null;
		}
		String unixPath = path.replace('\\', '/');
		boolean absolute = unixPath.startsWith("/");
		boolean trailing = unixPath.endsWith("/") && unixPath.length() > 1;
		Deque<String> segments = new ArrayDeque<>();
		for (String segment : unixPath.split("/")) {
			if (segment.isEmpty() || ".".equals(segment)) {
				continue;
			}
			if ("..".equals(segment) && !segments.isEmpty() && !"..".equals(segments.peekLast())) {
				segments.removeLast();
			} else if (!("..".equals(segment) && absolute)) {
				segments.addLast(segment);
			}
		}
		String normalized = (absolute ? "/" : "") + String.join("/", segments);
		return trailing && !segments.isEmpty() ? normalized + "/" : normalized;
	}
}
