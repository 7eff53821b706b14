package com.wellavan.workplace.impl.connectors.customer;

import com.axemble.axvdocsearch.core.beans.Document;
import com.axemble.axvdocsearch.helpers.sdk.SearchHelper;
import com.axemble.axvdocsearch.modules.interfaces.ISearchModule;
import com.axemble.vdoc.core.helpers.ProtocolURIHelper;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IProperty;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.structs.ExternalElement;
import com.wellavan.workplace.impl.hub.directory.Contact;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;
import com.wellavan.workplace.sdk.connectors.HubCopyableServiceConnector;
import com.wellavan.workplace.sdk.hub.HubContact;
import com.wellavan.workplace.sdk.hub.HubCustomer;
import com.wellavan.workplace.sdk.modules.IWorkplaceModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * 
 * A service connector copying the mapped fields to the hub customer referenced in the resource and, when the connected
 * user belongs to a customer and is a known contact of it, outputting this contact as main contact.
 * 
 */
public class CustomerInformationsValorizationServiceConnector extends HubCopyableServiceConnector<HubCustomer> {
    @Override
    public int execute(IContext context, int eventType, String eventName, Element customElement) throws Exception {
        // A zero result from the base copy is returned unchanged, and the main contact lookup is
        // skipped.
        if (super.execute(context, eventType, eventName, customElement) == 0) {
            return 0;
        }
        IUser connectedUser = context.getUser();
        // With no logged-on user there is no contact to output, but the step still succeeds.
        if (connectedUser == null) {
            // No user is logged on
            return 1;
        }
        // The workplace module is closed on every exit, including exceptions thrown during the
        // lookup.
        try (IWorkplaceModule workplaceModule = WorkplaceModuleFactory.getWorkplaceModule()) {
            if (workplaceModule.isInOrganizationType(connectedUser, OrganizationType.CUSTOMERS)) {
                IProperty parent = getParentProperty(eventType);
                // Get the customer element from the parent.
                ExternalElement element = (ExternalElement) getResource().getValue(parent.getName());
                // Get the hub customer from the external element.
                HubCustomer customer = (HubCustomer) ProtocolURIHelper.getResource(element.getKey());
                // The contact is built from the connected user and the customer's URI. It is only
                // output if the search below confirms it belongs to that customer.
                HubContact contact = new Contact(connectedUser, OrganizationType.CUSTOMERS.getKey(), customer.getProtocolURI());
                // Search for an existing contact of the customer.
                if (isContactFoundForCustomer(contact.getProtocolURI(true), customer.getProtocolURI(true))) {
                    // Output the contact field if it exists for current customer.
                    getServiceOutputs().addOutput("mainContact", contact.toExternalElement());
                }
            }
        }
        return 1;
    }

    /**
     * Returns true only when the named search finds at least one document matching both the
     * contact URI and the customer URI. An empty result map counts as not found.
     */
    private boolean isContactFoundForCustomer(String contactUri, String customerUri) {
        boolean contactFound = false;
        final ISearchModule searchModule = SearchHelper.getSearchModule(getWorkflowModule().getLoggedOnUserContext(), new HashMap<>(),
                "hub_external_contacts_search");
        searchModule.addConstraint("ID", contactUri);
        searchModule.addConstraint("ORGANIZATION_URI", customerUri);
        // search call
        final Map<String, List<Document>> result = searchModule.evaluate();
        if (!result.isEmpty()) {
            // Only the "default" result group is checked.
            contactFound = !result.get("default").isEmpty();
        }
        return contactFound;
    }

}
