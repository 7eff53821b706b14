/*
 * Carries one customer address read by a directory sync data source. Its setters and getters pass
 * the values through unchanged, and the reference serves as its key: the storage name is derived
 * from it and toString prints it alone.
 */
package com.wellavan.workplace.sdk.directory.sync.beans;

import com.axemble.commons.utils.sysname.SystemNameGenerator;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * An address of a customer read from a directory sync data source.
 */
public class AddressBean {

    /**
     * Key of the address. In the data source test, a customer user's addressId holds this value.
     */
    protected String reference;
    protected String description;
    protected String address1;
    protected String address2;
    protected String address3;
    protected String zipCode;
    protected String city;
    protected String country;

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    /**
     * The system name under which the element is stored, generated from its reference.
     */
    public String getSysname() {
        // Computed from the reference on each call rather than stored, so setting a new reference
        // changes the system name.
        return SystemNameGenerator.generateSysName(reference);
    }

    @Override
    public String toString() {
        // Only the reference is printed, so two addresses with the same reference look alike in
        // logs.
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("reference", reference).toString();
    }
}
