/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.triggers.base;

import org.w3c.dom.Element;

/**
 * Base of the triggers that the platform calls around the save and the deletion of an object of
 * type T. Each hook does nothing by default.
 *
 * @param <T>
 *            type of the objects watched
 */
public abstract class BaseObjectTrigger<T> {
	private Element configuration;

	public void onBeforeSave(T object) {
		// nothing by default
	}

	public void onAfterSave(T object) {
		// nothing by default
	}

	public void onAfterDelete(T object) {
		// nothing by default
	}

	/**
	 * @return the XML configuration of the trigger (null when it has none)
	 */
	public Element getConfiguration() {
		return configuration;
	}

	public void setConfiguration(Element configuration) {
		this.configuration = configuration;
	}
}
