/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.document.extensions;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IProperty;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.IPortalModule;
import com.axemble.vdoc.sdk.modules.IProjectModule;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.document.AbstractDocument;
import com.axemble.vdp.ui.framework.foundation.StaticStrings;

/**
 * Code run around the life of a document form: load, property changes, save. The platform sets
 * the document, then calls init, the hooks, and release. Each hook does nothing by default and
 * lets the action go on (true).
 */
public abstract class BaseDocumentExtension {

	protected static final Logger LOGGER = Logger.getLogger(BaseDocumentExtension.class);

	private AbstractDocument document;

	public AbstractDocument getDocument() {
		return document;
	}

	public void setDocument(AbstractDocument document) {
		this.document = document;
	}

	public void init() {
		// nothing by default
	}

	public void release() {
		// nothing by default
	}

	public boolean onAfterLoad() {
		return true;
	}

	public boolean onBeforeSave() {
		return true;
	}

	public boolean onAfterSave() {
		return true;
	}

	/**
	 * Whether a change of this property is reported to {@link #onPropertyChanged(IProperty)}.
	 */
	public boolean isOnChangeSubscriptionOn(IProperty property) {
		return false;
	}

	public void onPropertyChanged(IProperty property) {
		// nothing by default
	}

	public void onAfterPropertyChanged(IProperty property) {
		// nothing by default
	}

	public String getStaticString(String key, String... parameters) {
		return StaticStrings.get(key, parameters);
	}

	public IWorkflowModule getWorkflowModule() {
		return Modules.getWorkflowModule();
	}

	public IDirectoryModule getDirectoryModule() {
		return Modules.getDirectoryModule();
	}

	public IPortalModule getPortalModule() {
		return Modules.getPortalModule();
	}

	public IProjectModule getProjectModule() {
		return Modules.getProjectModule();
	}

	public ISiteModule getSiteModule() {
		return Modules.getSiteModule();
	}
}
