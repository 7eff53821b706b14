/*
 * Accepts a directory user for indexing when the user is a real account whose organization's
 * custom type is the customers, suppliers or distributors key. isValid also stores the index name
 * that getIndexName later reports.
 */
package com.wellavan.workplace.impl.triggers;

import com.axemble.axvdocsearch.core.beans.Index;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;

/**
 * Triggers permettant d'indexer les contacts externes.
 */
public class IndexExternalContactTrigger extends BaseIndexTrigger<IUser> {

    private String indexName;

    @Override
    protected boolean isValid(Index index, IUser element) {

        // Recorded before any check, so rejected users still update it.
        this.indexName = index.getName();

        // Anonymous and sysadmin accounts are never indexed, whatever their organization.
        if (element.isAnonymous() || element.isSysadmin()) {
            return false;
        } else {
            IOrganization organization = element.getOrganization();
            // A user with no organization, or one whose custom type matches none of the three
            // keys, ends at return false.
            if (organization != null) {
                final String customType = organization.getCustomType();
                if (OrganizationType.CUSTOMERS.getKey().equals(customType) || OrganizationType.SUPPLIERS.getKey().equals(customType)
                        || OrganizationType.DISTRIBUTORS.getKey().equals(customType)) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    protected String getIndexName() {
        return this.indexName;
    }

}
