package com.wellavan.workplace.impl.connectors.customer;

import com.axemble.vdoc.core.helpers.ProtocolURIHelper;
import com.axemble.vdoc.sdk.connectors.BaseServiceConnector;
import com.axemble.vdoc.sdk.exceptions.WorkflowModuleException;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.axemble.vdp.ui.framework.foundation.Navigator;
import com.axemble.vdp.ui.framework.runtime.InternalExecutionContext;
import com.wellavan.workplace.impl.hub.directory.Customer;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;
import com.wellavan.workplace.sdk.hub.HubCustomer;
import com.wellavan.workplace.sdk.modules.IWorkplaceModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.w3c.dom.Element;

/**
 * 
 * A service connector automatically prefilling the customer field of a service.
 * 
 */
public class CustomerPrefillServiceConnector extends BaseServiceConnector {

    /**
     * Resource property names set by this connector.
     */
    public static final String FIELD_CUSTOMER = "CUSTOMER";
    public static final String FIELD_CONTACT = "CONTACT";
    /**
     * Name of the navigation parameter carrying a customer URI for non-customer users.
     */
    public static final String URI_PARAMETER = "c";

    @Override
    public int execute(IContext context, int eventType, String eventName, Element customElement) throws Exception {
        // Validate.notNull throws NullPointerException, so a missing context or user fails the
        // step rather than skipping the prefill.
        Validate.notNull(context);
        IUser connectedUser = context.getUser();
        Validate.notNull(connectedUser);
        try (IWorkplaceModule workplaceModule = WorkplaceModuleFactory.getWorkplaceModule()) {
            boolean userIsCustomer = workplaceModule.isInOrganizationType(connectedUser, OrganizationType.CUSTOMERS);
            prefillCustomer(connectedUser, userIsCustomer);
        }
        return 1;
    }

    /**
     * For customer users, the customer is locked to the user's own organization and the contact
     * field is locked too. For other users, the customer may come from the URI parameter, and the
     * contact field stays editable.
     */
    private void prefillCustomer(IUser connectedUser, boolean userIsCustomer) throws WorkflowModuleException {
        if (userIsCustomer) {
            // If the user who is creating the service belongs to a customer, the customer and contact fields are readonly
            // and the customer field is prefilled
            getWorkflowModule().getResourceController(getResource()).setEditable(FIELD_CUSTOMER, false);
            getWorkflowModule().getResourceController(getResource()).setEditable(FIELD_CONTACT, false);
            // The customer value comes from the connected user's organization, not from any URI
            // parameter.
            HubCustomer loggedOnUserOrganization = new Customer(connectedUser.getOrganization());
            getResource().setValue(FIELD_CUSTOMER, loggedOnUserOrganization.toExternalElement());
        } else {
            // If the user who is creating the service does not belongs to any customer, the URI parameter is applied to the
            // CUSTOMER field if it exists.
            Navigator navigator = Validate.notNull(Navigator.getNavigator());
            InternalExecutionContext executionContext = (InternalExecutionContext) Validate.notNull(navigator.getExecutionContext());
            INavigateContext navigateContext = Validate.notNull(executionContext.getContext());
            String customerUri = navigateContext.getParameterString(URI_PARAMETER);
            if (StringUtils.isNotBlank(customerUri)) {
                // Apply the URI parameter to the customer value if applicable
                HubCustomer customer = (HubCustomer) ProtocolURIHelper.getResource(customerUri);
                // A URI that resolves to nothing leaves the customer field unchanged.
                if (customer != null) {
                    getResource().setValue(FIELD_CUSTOMER, customer.toExternalElement());
                }
            }
            // If the customer property already contains a value, set it as readonly
            if (getResource().getValue(FIELD_CUSTOMER) != null) {
                getWorkflowModule().getResourceController(getResource()).setEditable(FIELD_CUSTOMER, false);
            }
        }
    }
}
