/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.document.fields;

import com.axemble.vdp.ui.framework.widgets.CtlInput;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A field choosing elements in a selection screen, configured by its parameters.
 */
public class SelectorField extends CtlInput {

	private final Map<String, Object> parameters = new LinkedHashMap<>();

	public Map<String, Object> getParameters() {
		return parameters;
	}
}
