/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;

/**
 * A block template of a site.
 */
public interface IBlockTemplateContainer {
	/**
	 * @return the stored template (a TemplateImpl)
	 */
	Object getNativeObject();
}
