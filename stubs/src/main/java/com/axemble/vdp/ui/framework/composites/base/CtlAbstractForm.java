/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.framework.composites.base;

import com.axemble.vdp.ui.framework.runtime.NamedContainer;

/**
 * A form: a navigation with buttons.
 */
public class CtlAbstractForm extends CtlAbstractNavigation {

	private final NamedContainer buttonsContainer = new NamedContainer();

	public NamedContainer getButtonsContainer() {
		return buttonsContainer;
	}
}
