/*
 * For a user whose organization is of the customers type, hides the input channel block and, when
 * the field is blank, fills it from the service definition's inputChannelDefault value; other
 * users get the form unchanged.
 */
package com.wellavan.workplace.impl.connectors.customer;

import com.axemble.vdoc.sdk.connectors.BaseServiceConnector;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;
import com.wellavan.workplace.sdk.modules.IWorkplaceModule;
import com.wellavan.workplace.sdk.modules.factory.WorkplaceModuleFactory;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.w3c.dom.Element;

/**
 * 
 * A service connector hiding the Input Channel field for customer users and prefilling it with the configured default value.
 * 
 */
public class InputChannelPrefillServiceConnector extends BaseServiceConnector {

    /**
     * Names both the body block that is hidden and the resource property that is filled.
     */
    public static final String INPUT_CHANNEL = "INPUT_CHANNEL";

    @Override
    public int execute(IContext context, int eventType, String eventName, Element customElement) throws Exception {
        Validate.notNull(context);
        IUser connectedUser = context.getUser();
        Validate.notNull(connectedUser);
        try (IWorkplaceModule workplaceModule = WorkplaceModuleFactory.getWorkplaceModule()) {
            boolean userIsCustomer = workplaceModule.isInOrganizationType(connectedUser, OrganizationType.CUSTOMERS);
            if (userIsCustomer) {
                // Hide the field.
                getWorkflowModule().getResourceController(getResource()).showBodyBlock(INPUT_CHANNEL, false);
                // Fill the field with the default value configured.
                if(StringUtils.isBlank((String) getResource().getValue(INPUT_CHANNEL))) {
                    // Only a null, empty or whitespace value is replaced, so a channel already set
                    // is kept; the default is stored as the service definition returns it.
                    getResource().setValue(INPUT_CHANNEL, getServiceDefinition().getValue("inputChannelDefault"));
                }
            }
        }
        // Returns 1 whether or not the user is a customer; a null context or user fails earlier
        // through Validate.
        return 1;
    }
}
