/*
 * Decides whether a directory user belongs in an index by reading filter parameters from that
 * index. It can match the members of an organization, an organization anywhere above the user's
 * own, or a group within an organization. Every lookup runs in the context of the login given by
 * CONTEXT_LOGIN. The directory module is fetched on each call and released afterwards. isValid
 * also stores the index name returned by getIndexName.
 */
package com.wellavan.workplace.impl.triggers;

import com.axemble.axvdocsearch.core.beans.Index;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.DirectoryModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IGroup;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Permet d'indexer les personnes en fonction d'une organisation et d'un groupe.
 * ATTENTION, le fonctionnement de cet indexeur n'est pas totalement défini.<br>
 * On pourrait tout à fait avoir une organisation et récursivement toutes les organisations enfants.
 */
public class IndexUserTrigger extends BaseIndexTrigger<IUser> {

    private static final Logger LOG = Logger.getLogger(IndexUserTrigger.class);

    /**
     * Set by isValid on each accepted-or-filtered call and null before the first one.
     */
    private String indexName;

    /**
     * The first one set among ORGANIZATION_NAME without GROUP_NAME, ORGANIZATION_NAME_WITH_CHILDREN
     * and ORGANIZATION_NAME with GROUP_NAME decides the filter. When none is set, every user who is
     * neither anonymous nor sysadmin is accepted.
     */
    @Override
    protected boolean isValid(Index index, IUser element) {

        // Checked before the parameters are read, so these accounts are rejected without touching
        // the directory module and without storing the index name.
        if (element.isAnonymous() || element.isSysadmin()) {
            return false;
        } else {

            Map<String, Object> parameters = index.getmParameters();
            this.indexName = index.getName();

            IDirectoryModule directoryModule = Modules.getDirectoryModule();

            // Absent keys yield null, which the StringUtils checks below treat as blank.
            String organizationName = (String) parameters.get("ORGANIZATION_NAME");
            String contextLogin = (String) parameters.get("CONTEXT_LOGIN");
            String groupName = (String) parameters.get("GROUP_NAME");
            String organizationNameWithChildren = (String) parameters.get("ORGANIZATION_NAME_WITH_CHILDREN");

            try {
                IContext context = directoryModule.getContextByLogin(contextLogin);
                if (StringUtils.isNotBlank(organizationName) && StringUtils.isBlank(groupName)) {
                    IOrganization organization = directoryModule.getOrganization(context, organizationName);
                    if (organization != null) {
                        return organization.getMembers().contains(element);
                    } else {
                        return false;
                    }
                } else if (StringUtils.isNotBlank(organizationNameWithChildren)) {
                    IOrganization organization = directoryModule.getOrganization(context, organizationNameWithChildren);
                    if (organization != null) {
                        // Matches when the configured organization is the user's own organization
                        // or any of its ancestors. For example, a user in Sales, which sits under
                        // Europe, yields [Sales, Europe], so configuring Europe accepts that user.
                        Collection<IOrganization> parentsOrganization = getParentsOrganization(element);
                        return parentsOrganization.contains(organization);
                    } else {
                        return false;
                    }
                } else if ((groupName != null) && StringUtils.isNotBlank(organizationName)) {
                    IOrganization organization = directoryModule.getOrganization(context, organizationName);
                    if (organization == null) {
                        return false;
                    }
                    IGroup group = directoryModule.getGroup(context, organization, groupName);
                    return element.getAllParents().contains(group);
                } else {
                    return true;
                }

            } catch (DirectoryModuleException e) {
                // A DirectoryModuleException from the lookups is logged, and the user is left out
                // of the index instead of the error reaching the caller.
                LOG.error(e);
                return false;

            } finally {
                // Runs on every return and on exceptions, so the module fetched above is released
                // on every path.
                Modules.releaseModule(directoryModule);
            }
        }
    }

    @Override
    protected String getIndexName() {
        return this.indexName;
    }

    /**
     * Walks up from the user's organization through getParent until it reaches null, adding the
     * starting organization first. A user with no organization gets an empty list, so the
     * with-children filter rejects that user.
     */
    private Collection<IOrganization> getParentsOrganization(IUser element) {
        IOrganization organization = element.getOrganization();
        if (organization == null) {
            return Collections.emptyList();
        }

        Collection<IOrganization> parentsOrganization = new ArrayList<IOrganization>();
        do {
            parentsOrganization.add(organization);
            organization = organization.getParent();
        } while (organization != null);

        return parentsOrganization;

    }
}
