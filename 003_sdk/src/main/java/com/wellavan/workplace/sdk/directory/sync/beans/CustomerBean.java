/*
 * Customer record used in directory sync. It adds billing and head-office addresses, the main
 * contact, an activity classification code, a logo, a customer number and a company registration
 * number to the organization fields, each held as a string with a plain getter and setter. Only
 * the name inherited from OrganizationBean appears in its text form.
 */
package com.wellavan.workplace.sdk.directory.sync.beans;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CustomerBean extends OrganizationBean {

    private String billingAddress;
    private String headOfficeAddress;
    private String mainContactOfTheCustomer;
    private String activityClassificationSystemCode;
    private String logo;
    private String customerNumber;
    private String companyRegistrationNumber;

    /**
     * Leaves every field null until a setter runs.
     */
    public CustomerBean() {
    }

    public String getBillingAddress() {
        return billingAddress;
    }

    public void setBillingAddress(String billingAddress) {
        this.billingAddress = billingAddress;
    }

    public String getHeadOfficeAddress() {
        return headOfficeAddress;
    }

    public void setHeadOfficeAddress(String headOfficeAddress) {
        this.headOfficeAddress = headOfficeAddress;
    }

    public String getMainContactOfTheCustomer() {
        return mainContactOfTheCustomer;
    }

    public void setMainContactOfTheCustomer(String mainContactOfTheCustomer) {
        this.mainContactOfTheCustomer = mainContactOfTheCustomer;
    }

    public String getActivityClassificationSystemCode() {
        return activityClassificationSystemCode;
    }

    public void setActivityClassificationSystemCode(String activityClassificationSystemCode) {
        this.activityClassificationSystemCode = activityClassificationSystemCode;
    }

    public String getLogo() {
            return logo;
     }
    public void setLogo(String logo) {
            this.logo = logo;
     }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getCompanyRegistrationNumber() {
        return companyRegistrationNumber;
    }

    public void setCompanyRegistrationNumber(String companyRegistrationNumber) {
        this.companyRegistrationNumber = companyRegistrationNumber;
    }

    @Override
    public String toString() {
        // Prints only the inherited name, so a customer named North shows as
        // CustomerBean[name=North], whatever other fields are set.
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("name", name).toString();
    }
}
