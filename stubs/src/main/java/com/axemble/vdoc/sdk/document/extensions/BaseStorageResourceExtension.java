/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.document.extensions;

import com.axemble.vdoc.sdk.interfaces.IResourceController;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;

/**
 * Extension of the form of a storage resource (the document's resource).
 */
public abstract class BaseStorageResourceExtension extends BaseDocumentExtension {

	public IStorageResource getStorageResource() {
		return getDocument() == null ? null : (IStorageResource) getDocument().getResource();
	}

	public IResourceController getResourceController() {
		return getWorkflowModule().getResourceController(getStorageResource());
	}
}
