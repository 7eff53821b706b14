/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework;

/**
 * Paths of the platform's directories and the families of page containers.
 * The root directory is the system property "vdoc.root" (default: the working directory).
 */
public class Constants {

	public static final String DEFAULT_ROOT = System.getProperty("vdoc.root", System.getProperty("user.dir"));

	public static final String DEFAULT_CUSTOM = DEFAULT_ROOT + "/custom";

	public static final String DEFAULT_STORAGE = DEFAULT_ROOT + "/storage";

	public static final String DEFAULT_CONTROLS = "/controls/";

	/**
	 * The kind of page a navigator runs in: the portal itself or an EasySite page.
	 */
	public enum ContainerFamily {
		PORTAL, EASYSITE
	}
}
