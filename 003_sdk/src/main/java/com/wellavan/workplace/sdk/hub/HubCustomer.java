package com.wellavan.workplace.sdk.hub;

import com.wellavan.workplace.sdk.annotations.ConnectorCopyable;
import com.wellavan.workplace.sdk.beans.types.OrganizationType;
import com.wellavan.workplace.sdk.dto.hub.AbstractHubElement;

public abstract class HubCustomer extends AbstractHubElement implements HubOrganization {

    private static final String HUB_TABLE_NAME = "customer";
    /**
     * A compile-time constant, which is what lets it serve as the annotation's outputName below.
     */
    public static final String MAIN_CONTACT = "mainContact";

    private String name;
    private String label;

    @ConnectorCopyable
    private String customerNumber;

    @ConnectorCopyable(isHubUri = true, outputName = MAIN_CONTACT)
    private String mainContactUri;

    protected HubCustomer(String reference) {
        super(reference);
    }

    /**
     * Returns null while no label has been set.
     */
    @Override
    public String getDisplayLabel() {
        return getLabel();
    }

    @Override
    public String getCustomType() {
        return OrganizationType.CUSTOMERS.getKey();
    }

    @Override
    public String getHubTableName() {
        return HUB_TABLE_NAME;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getMainContactUri() {
        return mainContactUri;
    }

    public void setMainContactUri(String mainContactUri) {
        this.mainContactUri = mainContactUri;
    }

}
