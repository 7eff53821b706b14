/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.impl;

import com.axemble.vdoc.sdk.interfaces.IResourceController;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.foundation.Widget;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Form state of the fields of one resource: read-only, mandatory and hidden fields, messages, and
 * the widgets of the form open on it.
 */
public class ResourceController implements IResourceController {
	private final Set<String> readOnly = new HashSet<>();

	private final Set<String> mandatory = new HashSet<>();

	private final Set<String> hidden = new HashSet<>();

	private final Map<String, String> messages = new HashMap<>();

	private AbstractDocument document;

	@Override
	public void setEditable(String fieldName, boolean editable) {
		set(readOnly, fieldName, !editable);
	}

	@Override
	public void setMandatory(String fieldName, boolean isMandatory) {
		set(mandatory, fieldName, isMandatory);
	}

	@Override
	public void showBodyBlock(String fieldName, boolean visible) {
		set(hidden, fieldName, !visible);
	}

	@Override
	public void inform(String fieldName, String message) {
		messages.put(fieldName, message);
	}

	/** The widget of the field in the form open on the resource, null without one. */
	@Override
	public Widget getDefaultWidget(String fieldName) {
		return document == null ? null : document.getDefaultWidget(fieldName);
	}

	/** The form open on the resource (set when the form is opened). */
	public void setDocument(AbstractDocument document) {
		this.document = document;
	}

	public boolean isEditable(String fieldName) {
		return !readOnly.contains(fieldName);
	}

	public boolean isMandatory(String fieldName) {
		return mandatory.contains(fieldName);
	}

	public boolean isVisible(String fieldName) {
		return !hidden.contains(fieldName);
	}

	/** The message shown next to the field by inform, null if none. */
	public String getMessage(String fieldName) {
		return messages.get(fieldName);
	}

	private static void set(Set<String> set, String fieldName, boolean in) {
		if (in) {
			set.add(fieldName);
		} else {
			set.remove(fieldName);
		}
	}
}
