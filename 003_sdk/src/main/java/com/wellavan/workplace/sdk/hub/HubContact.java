/*
 * Holds a hub contact's name, label, phone, email, postal and organization fields as plain
 * strings. The reference is handed to the parent constructor. Fields marked @ConnectorCopyable are
 * the ones that annotation selects, and addressUri is flagged as a hub URI with the output name
 * "address". Most setters return this for chaining, but setName, setLabel and setAddressUri return
 * void and so end a chain.
 */
package com.wellavan.workplace.sdk.hub;

import com.wellavan.workplace.sdk.annotations.ConnectorCopyable;
import com.wellavan.workplace.sdk.dto.hub.AbstractHubElement;
import com.wellavan.workplace.sdk.dto.hub.IHubElement;

public abstract class HubContact extends AbstractHubElement implements IHubElement {

    private String name;
    private String label;

    @ConnectorCopyable
    private String phoneNumber;
    @ConnectorCopyable
    private String mobilePhoneNumber;
    @ConnectorCopyable
    private String email;
    /**
     * Unlike the plain address1 to address3 text fields, this is marked as a hub URI and copied
     * out under the name "address".
     */
    @ConnectorCopyable(isHubUri = true, outputName="address")
    private String addressUri;

    /**
     * The postal lines, zip code, city, country and organization fields carry no connector
     * annotation.
     */
    private String address1;
    private String address2;
    private String address3;
    private String zipCode;
    private String city;
    private String country;
    private String organizationType;
    private String organizationUri;

    /**
     * Protected, so only subclasses can create contacts, and each one must supply the reference.
     */
    protected HubContact(String reference) {
        super(reference);
    }

    public String getName() {
        return name;
    }

    /**
     * Returns void, so it cannot sit in a setter chain such as setPhoneNumber(p).setEmail(e).
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Returns this so that calls chain, for example
     * contact.setPhoneNumber(p).setMobilePhoneNumber(m).setEmail(e).
     */
    public HubContact setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public HubContact setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public HubContact setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getAddress1() {
        return address1;
    }

    public HubContact setAddress1(String address1) {
        this.address1 = address1;
        return this;
    }

    public String getAddress2() {
        return address2;
    }

    public HubContact setAddress2(String address2) {
        this.address2 = address2;
        return this;
    }

    public String getAddress3() {
        return address3;
    }

    public HubContact setAddress3(String address3) {
        this.address3 = address3;
        return this;
    }

    public String getZipCode() {
        return zipCode;
    }

    public HubContact setZipCode(String zipCode) {
        this.zipCode = zipCode;
        return this;
    }

    public String getCity() {
        return city;
    }

    public HubContact setCity(String city) {
        this.city = city;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public HubContact setCountry(String country) {
        this.country = country;
        return this;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public HubContact setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
        return this;
    }

    public String getOrganizationUri() {
        return organizationUri;
    }

    public HubContact setOrganizationUri(String organizationUri) {
        this.organizationUri = organizationUri;
        return this;
    }

    public String getAddressUri() {
        return addressUri;
    }

    /**
     * Returns void, unlike the chainable setters for the other address fields.
     */
    public void setAddressUri(String addressUri) {
        this.addressUri = addressUri;
    }

}
