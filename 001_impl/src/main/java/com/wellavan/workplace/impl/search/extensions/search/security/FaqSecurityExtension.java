/*
 * Adds a second permission check to the search engine's document security. A document is allowed
 * only if the base check passes and the current user also holds the required permission on every
 * application listed in the document's AssociatedApplications custom value. That value is a
 * pipe-separated list of resource URIs. Each URI is resolved to a storage resource, and its
 * module's security controller decides access.
 */
package com.wellavan.workplace.impl.search.extensions.search.security;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.extensions.implementation.ISecurityExtension.VDocSecurityExtension;
import com.axemble.vdoc.core.helpers.ProtocolURIHelper;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.ISecurityController;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.modules.IModule;

import org.apache.commons.lang3.StringUtils;

public class FaqSecurityExtension extends VDocSecurityExtension {

    @Override
    public boolean isAllowed(Document document) throws Exception {
        // The base result is computed first and combined at the end, so a base denial still denies
        // access even when every application check passes.
        boolean isAllowed = super.isAllowed(document);
        
        Object associatedApplications = document.getMCustomValues().get("AssociatedApplications");
        // When the value is absent or is not a String, the document falls back to the base check
        // alone.
        if (associatedApplications instanceof String) {
            String[] applicationUris = ((String) associatedApplications).split("\\|");
            boolean applicationAllowed = true;
            
            for (String applicationUri : applicationUris) {
                // Because && short-circuits, once one application is denied the remaining URIs are
                // not checked at all.
                applicationAllowed = applicationAllowed && checkApplicationPermission(applicationUri);
            }
            
            return isAllowed && applicationAllowed;
        }
        
        return isAllowed;
    }

    /**
     * A blank entry, such as the empty piece produced by "a||b", counts as allowed. Other entries
     * go through the resolve, module and controller chain, and any ModuleException propagates to
     * isAllowed.
     */
    private boolean checkApplicationPermission(String applicationUri) throws ModuleException {
        if (StringUtils.isNotBlank(applicationUri)) {
            IStorageResource application = (IStorageResource) ProtocolURIHelper.getResource(applicationUri);
            IModule module = getModule(getSecurityType(applicationUri));
            ISecurityController securityController = getSecurityController(module, application);
            
            return securityController.checkPermission(this.user, 10);
        }
        
        return true;
    }
    
}
