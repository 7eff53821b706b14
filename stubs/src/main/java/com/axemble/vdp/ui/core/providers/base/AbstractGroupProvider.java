/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.core.providers.base;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractGroup;
import com.axemble.vdp.ui.framework.foundation.AbstractProvider;

/**
 * Base of the providers of a group of navigations.
 */
public abstract class AbstractGroupProvider extends AbstractProvider {

	private final CtlAbstractGroup group;

	protected AbstractGroupProvider(INavigateContext context, CtlAbstractGroup group) {
		super(context);
		this.group = group;
		if (group != null) {
			group.setProvider(this);
		}
	}

	public CtlAbstractGroup getGroup() {
		return group;
	}
}
