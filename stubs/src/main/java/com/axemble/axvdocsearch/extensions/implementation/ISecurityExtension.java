/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.axvdocsearch.extensions.implementation;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.core.beans.Search;
import com.axemble.vdoc.core.helpers.ProtocolURIHelper;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.IModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;

/**
 * Decides which result documents a user may see (named by the search definition's "security").
 */
public interface ISecurityExtension {

	void initialize(IUser user, Search search);

	boolean isAllowed(Document document) throws Exception;

	/**
	 * Security on the platform's objects: a document whose URI tag names a storage resource is
	 * shown when the user has read permission (level 10) on it; other documents are shown.
	 */
	public static class VDocSecurityExtension implements ISecurityExtension {
		protected IUser user;
		protected Search search;

		@Override
		public void initialize(IUser user, Search search) {
			this.user = user;
			this.search = search;
		}

		@Override
		public boolean isAllowed(Document document) throws Exception {
			Object uri = document.getMCustomValues().get("URI");
			if (user == null || !(uri instanceof String)) {
				return true;
			}
			Object element = ProtocolURIHelper.getResource((String) uri);
			if (!(element instanceof IStorageResource)) {
				return true;
			}
			ISecurityController securityController = getSecurityController(getModule(getSecurityType((String) uri)),
					(IStorageResource) element);
			return securityController == null || securityController.checkPermission(user, 10);
		}

		/**
		 * The kind of object a protocol URI names, which selects the module checking it; storage
		 * resources and process documents are the workflow module's.
		 */
		protected String getSecurityType(String protocolUri) {
			return "workflow";
		}

		protected IModule getModule(String securityType) {
			return Modules.getWorkflowModule();
		}

		protected ISecurityController getSecurityController(IModule module, IStorageResource resource) {
			return module instanceof IWorkflowModule ? ((IWorkflowModule) module).getSecurityController(resource) : null;
		}
	}
}
