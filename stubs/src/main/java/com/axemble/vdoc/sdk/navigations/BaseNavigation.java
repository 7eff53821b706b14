/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.navigations;

import com.axemble.vdoc.sdk.exceptions.RenderException;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdoc.sdk.interfaces.ui.IWritable;
import com.axemble.vdp.ui.framework.Constants;
import com.axemble.vdp.ui.framework.foundation.AbstractProvider;
import com.axemble.vdp.ui.framework.template.TemplateFactory;
import com.axemble.vdp.ui.framework.template.TemplateWriter;
import com.axemble.vdp.utils.PathUtils;

/**
 * A screen part that renders itself.
 */
public abstract class BaseNavigation extends AbstractProvider {

	public BaseNavigation(INavigateContext context) {
		super(context);
	}

	public abstract IWritable render() throws RenderException;

	/**
	 * A writer of a control template; the path is relative to the controls directory.
	 */
	protected TemplateWriter getCtrlTemplateWriter(String path) {
		return new TemplateWriter(
				TemplateFactory.create(PathUtils.normalize(Constants.DEFAULT_ROOT + Constants.DEFAULT_CONTROLS + path)));
	}
}
