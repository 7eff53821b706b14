/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.extensions.base.implementation;

import com.axemble.vdoc.sdk.interfaces.IWorkflowInstance;

import java.util.Locale;

/**
 * Index extension of process documents (workflow instances). The objects of a full indexation
 * are given by the subclass (none by default).
 */
public abstract class BaseVDPJProcessResourceIndexExtension extends BaseResourceIndexExtension {

	/**
	 * The URI of the instance.
	 */
	@Override
	public String getHyperLinkTagValue(Locale locale, Object sourceObject) {
		return sourceObject instanceof IWorkflowInstance ? ((IWorkflowInstance) sourceObject).getURI() : null;
	}
}
