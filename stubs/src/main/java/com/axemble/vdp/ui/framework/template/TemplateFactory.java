/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.template;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One template per path.
 */
public class TemplateFactory {

	private static final Map<String, Template> TEMPLATES = new ConcurrentHashMap<>();

	public static Template create(String path) {
		return TEMPLATES.computeIfAbsent(path, Template::new);
	}
}
