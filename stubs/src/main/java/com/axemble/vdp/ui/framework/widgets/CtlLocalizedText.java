/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.widgets;

/**
 * Text given by a static string key, translated in the current locale.
 */
public class CtlLocalizedText extends CtlText {

	public CtlLocalizedText(String key) {
		super(key);
	}

	public String getKey() {
		return super.getText();
	}

	@Override
	public String getText() {
		return getStaticString(getKey());
	}
}
