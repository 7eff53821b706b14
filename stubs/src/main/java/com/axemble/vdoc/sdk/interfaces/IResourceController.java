/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;


import com.axemble.vdp.ui.framework.foundation.Widget;

/**
 * Form state of the fields of a resource.
 */
public interface IResourceController {
	void setEditable(String fieldName, boolean editable);

	void setMandatory(String fieldName, boolean mandatory);

	void showBodyBlock(String fieldName, boolean visible);

	/** Shows a message next to the field. */
	void inform(String fieldName, String message);

	Widget getDefaultWidget(String fieldName);
}
