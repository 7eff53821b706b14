/*
 * Synchronizes directory groups. find looks a group up by sysname within its organization, and
 * create makes one with the bean's sysname and label. update moves the group under the
 * organization, renames it and rebuilds its membership from the data source. Unknown member logins
 * are logged and reported as warnings instead of failing the group.
 */
package com.wellavan.workplace.impl.directory.sync.updaters.impl;

import com.axemble.vdoc.directory.domain.Group;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.interfaces.IGroup;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.impl.directory.sync.updaters.DirectoryUpdaterConfiguration;
import com.wellavan.workplace.sdk.directory.sync.beans.GroupBean;
import com.wellavan.workplace.sdk.directory.sync.exceptions.DataSourceException;

public class GroupUpdater extends BaseDirectoryUpdater<IGroup, IOrganization, GroupBean> {

    private static final Logger LOG = Logger.getLogger(GroupUpdater.class);

    public GroupUpdater(DirectoryUpdaterConfiguration directoryUpdaterConfiguration) {
        super(directoryUpdaterConfiguration);
    }

    @Override
    protected IGroup create(IOrganization parent, GroupBean bean) throws ModuleException {
        return getDirectoryModule().createGroup(getContext(), parent, bean.getSysname(), bean.getLabel());
    }

    @Override
    protected void update(IGroup result, IOrganization parent, GroupBean bean) throws DataSourceException {
        result.setOrganization(parent);
        result.setLabel(bean.getLabel());
        ((Group) result).clearMembers();
        Iterable<String> usersLogin = configuration.getDataSource().findUsersInGroup(bean);
        for (String login: usersLogin) {
            IUser member = configuration.getDirectoryModule().getUserByLogin(login);
            // A login with no matching directory user is skipped, so the group can end up with
            // fewer members than the source lists.
            if (member == null) {
                String message = "Can't add user '" + login + "' in group '"+bean.getLabel()+"' : user not found!";
                LOG.warn(message);
                configuration.getReport().addWarning(message);
            } else {
                result.addMember(member);
            }
        }
    }

    @Override
    protected IGroup find(IOrganization parent, GroupBean bean) throws ModuleException {
        return getDirectoryModule().getGroup(getContext(), parent, bean.getSysname());
    }
}
