/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.sdk;

import com.axemble.easysite.dao.domain.impl.TemplateImpl;
import com.axemble.vdoc.sdk.interfaces.IBlockTemplateContainer;

/**
 * {@link IBlockTemplateContainer} over a stored template.
 */
public class EzsBlockTemplateContainer implements IBlockTemplateContainer {
	private final TemplateImpl template;

	public EzsBlockTemplateContainer(TemplateImpl template) {
		this.template = template;
	}

	@Override
	public TemplateImpl getNativeObject() {
		return template;
	}
}
