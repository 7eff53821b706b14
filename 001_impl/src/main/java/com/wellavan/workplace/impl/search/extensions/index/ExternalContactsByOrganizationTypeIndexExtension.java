/*
 * Indexes external contacts by collecting the directory members of customer organizations found
 * among the configured resource definitions. For each user it supplies the organization type and
 * URI, address fields from the user's linked "address" resource, and basic identity fields.
 * getAllObjectsToIndex resolves the project and catalog, then walks each resource definition and
 * maps every storage resource to its directory organization through the "sys_Reference" path. Only
 * customer definitions contribute members, and the per-user tags are then served by
 * getCustomTagValue, with the login doubling as reference.
 */
package com.wellavan.workplace.impl.search.extensions.index;

import com.axemble.axvdocsearch.core.beans.CustomTag;
import com.axemble.axvdocsearch.exceptions.CollectSourceDataException;
import com.axemble.vdoc.VDocManagers;
import com.axemble.vdoc.directory.domain.Organization;
import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.DirectoryModuleException;
import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.ICatalog;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProject;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IResourceDefinition;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.utils.StringUtils;
import com.wellavan.workplace.impl.hub.directory.Contact;
import com.wellavan.workplace.impl.hub.directory.Customer;
import com.wellavan.workplace.impl.hub.storage.Address;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;
import com.wellavan.workplace.sdk.dto.hub.IHubElement;
import com.wellavan.workplace.sdk.hub.HubOrganization;
import com.wellavan.workplace.sdk.search.extensions.index.AbstractHubStorageResourceIndexExtension;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

public class ExternalContactsByOrganizationTypeIndexExtension extends AbstractHubStorageResourceIndexExtension {

    private static final Logger LOGGER = Logger.getLogger(ExternalContactsByOrganizationTypeIndexExtension.class);

    public static final String SEARCH_INDEX_NAME = "hub_external_contacts_search";
    public static final String INDEX_FIELD_NAME_ORGANIZATION_URI = "ORGANIZATION_URI";
    private static final String INDEX_FIELD_NAME_ORGANIZATION_TYPE = "ORGANIZATION_TYPE";

    /**
     * Wraps the user as a Contact tied to its own organization's custom type and protocol URI;
     * getOrganization() is dereferenced directly, so the user must belong to an organization.
     */
    @Override
    protected IHubElement wrap(Object sourceObject) {
        IUser user = (IUser)sourceObject;

        return new Contact(user, user.getOrganization().getCustomType(), user.getOrganization().getProtocolURI());
    }

    /**
     * Obtains a workflow module here and releases it in the finally block, even on failure. A
     * WorkflowModuleException is logged and rethrown as CollectSourceDataException, so no partial
     * list is returned.
     */
    @Override
    public Collection<Object> getAllObjectsToIndex(Locale locale) {
        List<Object> cObject = new ArrayList<Object>();
        
        IWorkflowModule iWorkflowModule = Modules.getWorkflowModule();
        try {
            IContext context = iWorkflowModule.getContextByLogin(getContextLogin());
            Organization organization = null;
            // With no configured organization name, the project is looked up with a null
            // organization.
            if (!StringUtils.isEmpty(ORGANIZATION_NAME)) {
                organization = VDocManagers.getDirectoryManager().getOrganizationByName(ORGANIZATION_NAME);
            }
            IProject iProject = VDocManagers.getProjectManager().getProjectByName(PROJECT_NAME, organization);
            ICatalog catalog = iWorkflowModule.getCatalog(context, CATALOG_NAME, 4, iProject);

            // Users from all definitions are appended in order without removing duplicates, so a
            // member of several customer organizations is added once per organization.
            for (String resourceDefinitionName : getCResourceDefinitionName()) {
                cObject.addAll(getContactFromResourceDefinition(catalog, resourceDefinitionName));
            }
        } catch (WorkflowModuleException e) {
            LOGGER.error(e);
            throw new CollectSourceDataException(e);
        } finally {
            Modules.releaseModule(iWorkflowModule);
        }
        
        return cObject;
    }

    // Used by the getAllObjectsToIndex method
    private Collection<IUser> getContactFromResourceDefinition(ICatalog catalog, String resourceDefinitionName) throws WorkflowModuleException {
        // Resources whose sys_Reference does not resolve to a directory organization are skipped;
        // a customer definition collects every member of each organization, while other
        // definitions yield nothing.
        Collection<IUser> users = new ArrayList<IUser>();
        IResourceDefinition resourceDefinition = iWorkflowModule.getResourceDefinition(context, catalog, resourceDefinitionName);
        for (IResource externalOrga : iWorkflowModule.getResources(context, resourceDefinition)) {
            IOrganization organization = this.getOrganization((IStorageResource)externalOrga);
            if (organization == null) {
                continue;
            }

            // The check compares the resource definition name with the CUSTOMERS key.
            if (OrganizationType.CUSTOMERS.getKey().equals(resourceDefinition.getName())) {
                users.addAll(organization.getMembers());
            } else if (OrganizationType.SUPPLIERS.getKey().equals(resourceDefinition.getName())
                    || OrganizationType.DISTRIBUTORS.getKey().equals(resourceDefinition.getName())) {
                // Members of suppliers and distributors are not indexed
            }
        }
        return users;
    }

    @Override
    public Collection<Object> getCustomTagValue(Locale locale, Object sourceObject, CustomTag customTag) {
        // Unrecognized tag names return an empty list; unlike CustomersIndexExtension, there is no
        // fallback to the base class here.
        Collection<Object> objects = new ArrayList<Object>();
        HubOrganization hubOrganization = null;

        IUser user = (IUser)sourceObject;
        IOrganization userOrganization = user.getOrganization();
        // The organization's custom type drives both the ORGANIZATION_TYPE value and whether an
        // organization URI is produced.
        String organizationCustomType = userOrganization.getCustomType();

        if (INDEX_FIELD_NAME_ORGANIZATION_TYPE.equals(customTag.getName())) {
            objects.add(organizationCustomType);
        } else if ((INDEX_FIELD_NAME_ORGANIZATION_URI.equals(customTag.getName()))) {
            // Only customer organizations get a URI, taken from a Customer hub element; for any
            // other type the list stays empty.
            if (OrganizationType.CUSTOMERS.getKey().equals(organizationCustomType)) {
                hubOrganization = new Customer(userOrganization);

            } else if (OrganizationType.SUPPLIERS.getKey().equals(organizationCustomType)
                    || OrganizationType.DISTRIBUTORS.getKey().equals(organizationCustomType)) {
                // No URI is provided for suppliers and distributors
            }

            if (hubOrganization != null) {
                objects.add(hubOrganization.getProtocolURI());
            }
        } else {
            // Address tags read one field of the user's "address" extended attribute and add
            // nothing when either the attribute or the field is null.
            if ("AddressFirstLine".equals(customTag.getName())) {
                String value = this.getAddressField(user, "Address1");
                if (value != null) {
                    objects.add(value);
                }
            } else if ("AddressSecondLine".equals(customTag.getName())) {
                String value = this.getAddressField(user, "Address2");
                if (value != null) {
                    objects.add(value);
                }
            } else if ("AddressThirdLine".equals(customTag.getName())) {
                String value = this.getAddressField(user, "Address3");
                if (value != null) {
                    objects.add(value);
                }
            } else if ("AddressZipCode".equals(customTag.getName())) {
                String value = this.getAddressField(user, "ZipCode");
                if (value != null) {
                    objects.add(value);
                }
            } else if ("AddressCity".equals(customTag.getName())) {
                String value = this.getAddressField(user, "City");
                if (value != null) {
                    objects.add(value);
                }
            } else if ("AddressCountry".equals(customTag.getName())) {
                String value = this.getAddressField(user, "Country");
                if (value != null) {
                    objects.add(value);
                }
            } else if ("REFERENCE".equals(customTag.getName())) {
                // These identity tags add the user value as is, so a null email or phone number is
                // added to the list as a null element.
                objects.add(user.getLogin());
            } else if ("TITLE".equals(customTag.getName())) {
                objects.add(user.getFullName());
            } else if ("email".equals(customTag.getName())) {
                objects.add(user.getEmail());
            } else if ("mobilePhoneNumber".equals(customTag.getName())) {
                objects.add(user.getMobilePhoneNumber());
            } else if ("phoneNumber".equals(customTag.getName())) {
                objects.add(user.getPhoneNumber());
            } else if ("addressUri".equals(customTag.getName())) {
                // The address URI comes from wrapping the linked resource in an Address hub
                // element.
                IStorageResource address = (IStorageResource)user.getExtendedAttributes().getValue("address");
                if (address != null) {
                    objects.add(new Address(address).getProtocolURI());
                }
            }
        }

        return objects;
    }

    /**
     * Same resolution as in CustomersIndexExtension: the last "/" segment of sys_Reference is
     * looked up with the sysadmin context, and a missing field or a DirectoryModuleException gives
     * null.
     */
    private IOrganization getOrganization(IStorageResource client) {
        IOrganization organization = null;
        String organizationPath = (String)client.getValue("sys_Reference");
        if (organizationPath != null) {
            String organizationRef = org.apache.commons.lang3.StringUtils.substringAfterLast(organizationPath, "/");
            IContext sysContext = iWorkflowModule.getSysadminContext();
            try {
                organization = iDirectoryModule.getOrganization(sysContext, organizationRef);
            } catch (DirectoryModuleException e) {
                LOGGER.warn(e.getMessage(), e);
            }
        }
        return organization;
    }

    /**
     * Shared by the address tags; the field value is cast to String, and a missing address
     * attribute yields null.
     */
    private String getAddressField(IUser user, String fieldName) {
        IStorageResource address = (IStorageResource)user.getExtendedAttributes().getValue("address");
        return address == null ? null : (String)address.getValue(fieldName);
    }

    /**
     * The login serves as the reference, matching the value of the REFERENCE custom tag.
     */
    @Override
    public String getReferenceTagValue(Locale locale, Object sourceObject) {
        IUser user = (IUser)sourceObject;
        return user.getLogin();
    }

    @Override
    public String getURITagValue(Locale locale, Object sourceObject) {
        return null;
    }

    @Override
    public Timestamp getCreationDateTagValue(Locale locale, Object sourceObject) {
        return null;
    }

    @Override
    public String getDescriptionTagValue(Locale locale, Object sourceObject) {
        return null;
    }

    @Override
    public String getHyperLinkTagValue(Locale locale, Object sourceObject) {
        return null;
    }
}
