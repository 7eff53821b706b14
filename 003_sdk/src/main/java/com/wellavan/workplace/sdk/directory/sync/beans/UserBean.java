/*
 * Carries a user read by a directory sync data source as plain fields set and read through
 * accessors. The login is its key and is the only field toString prints.
 */
package com.wellavan.workplace.sdk.directory.sync.beans;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A user read from a directory sync data source.
 */
public class UserBean {

    /**
     * Key of the user. Group membership rows in the data source test refer to users by this login.
     */
    protected String login;
    protected String email;
    protected String firstName;
    protected String lastName;
    protected String title;
    protected String phoneNumber;
    protected String mobileNumber;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    @Override
    public String toString() {
        // Only the login is printed, so other fields stay out of logs.
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE).append("login", login).toString();
    }
}
