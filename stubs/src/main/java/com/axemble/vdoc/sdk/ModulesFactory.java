/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk;

/**
 * Factory of the platform modules; see {@link Modules}.
 */
public class ModulesFactory {
	/**
	 * Nothing to free in memory.
	 */
	public static void releaseModule(Object module) {
		Modules.releaseModule(module);
	}
}
