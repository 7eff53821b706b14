/*
 * Reads the customers section of the sync configuration: resolves its parent-uri to a directory
 * organization and reads the send-activation-mail flag. The directory module is borrowed only for
 * the lookup and released in a finally block, whether the lookup succeeds or throws.
 */
package com.wellavan.workplace.impl.directory.sync.configuration;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;

import org.apache.commons.lang3.Validate;
import org.w3c.dom.Element;

public class CustomersConfiguration {
    private final IOrganization customersParent;
    private final Boolean sendActivationMail;

    public CustomersConfiguration(Element customersElement) {
        String customersParentUri = customersElement.getAttribute("parent-uri");
        // DOM getAttribute returns an empty string for an absent attribute, so this rejects both a
        // missing and a blank URI before the module is obtained.
        Validate.notBlank(customersParentUri, "customers parent-uri attribute is mandatory!");
        IDirectoryModule directoryModule = Modules.getDirectoryModule();

        try {
            this.customersParent = (IOrganization)directoryModule.getElementByProtocolURI(customersParentUri);
            this.sendActivationMail =  Boolean.parseBoolean(customersElement.getAttribute("send-activation-mail"));
            Validate.notNull(this.customersParent, "Can't found customer parent organization with uri : " + customersParentUri);
        }
        catch (ModuleException e) {
            throw new IllegalArgumentException("Can't load parent-uri!", e);
        }
        finally {
            Modules.releaseModule(directoryModule);
        }
    }

    public IOrganization getCustomersParent() {
        return this.customersParent;
    }

    public Boolean isSendActivationMail() {
        return sendActivationMail;
    }
}
