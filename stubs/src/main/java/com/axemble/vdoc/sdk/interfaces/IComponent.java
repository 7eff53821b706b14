/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;

/**
 * A component of a content, holding named values.
 */
public interface IComponent extends IContentComponent {
	Object getValue(String name);

	void setValue(String name, Object value);

	void save(IContext context);
}
