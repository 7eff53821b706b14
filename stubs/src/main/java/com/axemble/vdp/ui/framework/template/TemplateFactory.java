/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.template;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One template per path, read once from its file (UTF-8 HTML whose places are written {{name}},
 * see {@link Template}). A missing file is an error.
 */
public class TemplateFactory {

	private static final Map<String, Template> TEMPLATES = new ConcurrentHashMap<>();

	public static Template create(String path) {
		return TEMPLATES.computeIfAbsent(path, key -> {
			try {
				return new Template(key, new String(Files.readAllBytes(Paths.get(key)), StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new UncheckedIOException("Cannot read the template " + key, e);
			}
		});
	}
}
