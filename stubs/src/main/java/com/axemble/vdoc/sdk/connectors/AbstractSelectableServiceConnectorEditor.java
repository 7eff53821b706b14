/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.connectors;

/**
 * Base of the editors of connectors that act on one property of the document, chosen in the
 * field named by {@link #getFieldName()}.
 */
public abstract class AbstractSelectableServiceConnectorEditor extends BaseServiceConnectorEditor {
	/**
	 * @return the name of the field holding the chosen property
	 */
	protected abstract String getFieldName();
}
