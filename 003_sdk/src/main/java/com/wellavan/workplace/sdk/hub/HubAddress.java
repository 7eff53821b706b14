/*
 * Holds the address fields of a hub element and builds its display label from the address parts
 * that are set. The reference goes to the parent class, and the description and organisation URI
 * are kept but are not part of the label.
 */
package com.wellavan.workplace.sdk.hub;

import com.wellavan.workplace.sdk.dto.hub.AbstractHubElement;

import org.apache.commons.lang3.StringUtils;

/**
 * Address of the hub: its lines, zip code, city and country, a description, and the URI of the
 * organization it belongs to.
 */
public abstract class HubAddress extends AbstractHubElement {

    protected String address1;
    protected String address2;
    protected String address3;
    protected String zipCode;
    protected String city;
    protected String country;
    protected String description;
    /**
     * URI of the owning organisation, stored as given.
     */
    protected String organizationUri;

    /**
     * Protected, so only subclasses are created, each passing the reference to the parent.
     */
    protected HubAddress(String reference) {
        super(reference);
    }

    /**
     * The display label joins the address parts that are set, in postal order.
     */
    @Override
    public String getDisplayLabel() {
        // Empty at first, so the first part gets no leading space.
        StringBuilder label = new StringBuilder();
        // Postal order: three lines, zip code, city, country. The description is left out.
        for (String part : new String[] { address1, address2, address3, zipCode, city, country }) {
            // Null, empty and whitespace-only parts are skipped, so no doubled spaces appear. For
            // example, address1 "1 Desert Road", address2 null, zip "85001", city "Phoenix" and a
            // blank country give "1 Desert Road 85001 Phoenix".
            if (StringUtils.isNotBlank(part)) {
                if (label.length() > 0) {
                    label.append(' ');
                }
                label.append(part);
            }
        }
        // Returns "" when no part is set.
        return label.toString();
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOrganizationUri() {
        return organizationUri;
    }

    public void setOrganizationUri(String organizationUri) {
        this.organizationUri = organizationUri;
    }
}
