/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.vdoc.sdk.commons.ui.widget;

import com.axemble.vdp.ui.framework.widgets.CtlLocalizedText;

/**
 * Localized text with parameters, whose translation holds HTML.
 */
public class CtlLocalizedHtmlText extends CtlLocalizedText {
	private final String[] parameters;

	public CtlLocalizedHtmlText(String key, String[] parameters) {
		super(key);
		this.parameters = parameters == null ? new String[0] : parameters.clone();
	}

	public String[] getParameters() {
		return parameters.clone();
	}

	/**
	 * @return the translation of the key with the parameters
	 */
	@Override
	public String getText() {
		return getStaticString(getKey(), parameters);
	}
}
