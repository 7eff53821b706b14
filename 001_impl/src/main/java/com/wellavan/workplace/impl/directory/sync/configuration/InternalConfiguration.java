/*
 * Reads the internal section: resolves, from their protocol URIs, the organizations under which
 * internal users and groups are placed, and reads the send-activation-mail flag. Both URIs are
 * validated as non-blank before the directory module is obtained, and the module is released in a
 * finally block on every path out of the lookup.
 */
package com.wellavan.workplace.impl.directory.sync.configuration;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;

import org.apache.commons.lang3.Validate;
import org.w3c.dom.Element;

public class InternalConfiguration {
    private final IOrganization usersParent;
    private final IOrganization groupsParent;
    private final Boolean sendActivationMail;

    public InternalConfiguration(Element internalElement) {
        String usersParentUri = internalElement.getAttribute("users-parent-uri");
        Validate.notBlank(usersParentUri, "internal users-parent-uri attribute is mandatory!");

        String groupsParentUri = internalElement.getAttribute("groups-parent-uri");
        Validate.notBlank(groupsParentUri, "internal groups-parent-uri attribute is mandatory!");

        IDirectoryModule directoryModule = Modules.getDirectoryModule();

        try {
            this.usersParent = (IOrganization)directoryModule.getElementByProtocolURI(usersParentUri);
            // Checked before the groups lookup, so a wrong users URI is reported even when the
            // groups URI is also wrong.
            Validate.notNull(this.usersParent, "Can't found internal users parent organization with uri : " + usersParentUri);
            this.groupsParent = (IOrganization)directoryModule.getElementByProtocolURI(groupsParentUri);
            Validate.notNull(this.groupsParent, "Can't found groups parent organization with uri : " + groupsParentUri);
            // Boolean.parseBoolean gives true only for "true" ignoring case; an absent attribute
            // reads as an empty string and gives false.
            this.sendActivationMail =  Boolean.parseBoolean(internalElement.getAttribute("send-activation-mail"));
        }
        catch (ModuleException e) {
            throw new IllegalArgumentException("Can't load parent-uri!", e);
        }
        finally {
            Modules.releaseModule(directoryModule);
        }
    }

    public IOrganization getUsersParent() {
        return this.usersParent;
    }

    public IOrganization getGroupsParent() {
        return this.groupsParent;
    }

    public Boolean isSendActivationMail() {
        return this.sendActivationMail;
    }
}
