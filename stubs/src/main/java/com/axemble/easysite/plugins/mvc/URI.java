/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.plugins.mvc;

import com.axemble.vdoc.sdk.interfaces.IPluginRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A plugin URI: a path within the plugin and parameters.
 */
public class URI implements IPluginRequest {
	private final String path;
	private final Map<String, String> parameters = new LinkedHashMap<>();

	/**
	 * A URI with an empty path.
	 */
	public URI() {
		this("");
	}

	public URI(String path) {
		this.path = path == null ? "" : path;
	}

	public String getPath() {
		return path;
	}

	@Override
	public String getParameterValue(String name) {
		return parameters.get(name);
	}

	@Override
	public void setParameterValue(String name, String value) {
		parameters.put(name, value);
	}

	/**
	 * @return the path followed by the URL-encoded parameters, e.g. {@code ?action=x&key=y}
	 */
	public String serialize() {
		StringBuilder builder = new StringBuilder(path);
		String separator = "?";
		for (Map.Entry<String, String> parameter : parameters.entrySet()) {
			builder.append(separator).append(encode(parameter.getKey())).append('=').append(encode(parameter.getValue()));
			separator = "&";
		}
		return builder.toString();
	}

	@Override
	public String convertToString() {
		return serialize();
	}

	private static String encode(String value) {
		try {
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return serialize();
	}
}
