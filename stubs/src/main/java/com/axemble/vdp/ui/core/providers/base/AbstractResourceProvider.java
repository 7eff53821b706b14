/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.ui.core.providers.base;

import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.composites.base.CtlAbstractResource;
import com.axemble.vdp.ui.framework.document.AbstractDocument;

/**
 * Base of the providers of a storage resource screen.
 */
public abstract class AbstractResourceProvider extends AbstractFormProvider {

	protected CtlAbstractResource abstractResource;

	protected AbstractResourceProvider(INavigateContext context, AbstractDocument document,
			CtlAbstractResource abstractResource) {
		super(context, document, abstractResource);
		this.abstractResource = abstractResource;
	}
}
