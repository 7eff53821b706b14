/*
 * Stand-in for the host platform, written from this project's calls.
 */
package org.apache.turbine;

import com.axemble.vdoc.core.helpers.ConfigurationHelper;

/**
 * The web application.
 */
public class Turbine {

	/** Setting holding the web application's context path, e.g. "/vdoc". */
	public static final String CONTEXT_PATH_KEY = "server.contextPath";

	/** The context path from the settings; "" (the root) when not set. */
	public static String getContextPath() {
		String contextPath = ConfigurationHelper.getString(CONTEXT_PATH_KEY);
		return contextPath == null ? "" : contextPath;
	}
}
