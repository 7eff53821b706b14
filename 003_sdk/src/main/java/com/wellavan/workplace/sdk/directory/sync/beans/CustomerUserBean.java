package com.wellavan.workplace.sdk.directory.sync.beans;

/**
 * A user of a customer, tied to one of the customer's addresses.
 */
public class CustomerUserBean extends UserBean {

    protected String addressId;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }
}
