/*
 * Synchronizes internal user accounts with the shared user logic. It differs only in reading the
 * activation-mail switch from the internal section of the directory sync configuration.
 */
package com.wellavan.workplace.impl.directory.sync.updaters.impl;

import com.wellavan.workplace.impl.directory.sync.updaters.DirectoryUpdaterConfiguration;
import com.wellavan.workplace.sdk.directory.sync.beans.InternalUserBean;

public class InternalUserUpdater extends UserUpdater<InternalUserBean> {

    public InternalUserUpdater(DirectoryUpdaterConfiguration directoryUpdaterConfiguration) {
        super(directoryUpdaterConfiguration);
    }

    @Override
    protected boolean isSendActivationMail() {
        return configuration.getDirectorySyncConfiguration().getInternalConfiguration().isSendActivationMail();
    }
}
