/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.providers;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractView;

/**
 * A view whose lines can be opened to list their children.
 */
public abstract class BaseBrowsableViewProvider extends BaseViewProvider {

	private Object browsed;

	public BaseBrowsableViewProvider(INavigateContext context, CtlAbstractView view) {
		super(context, view);
	}

	/**
	 * Called when the user opens a line; the object opened is kept.
	 */
	protected void onBrowse(Object context) {
		this.browsed = context;
	}
}
