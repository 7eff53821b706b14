package com.wellavan.workplace.sdk.team.beans;

/**
 * Team user bean. Only the full, first and last name setters return ITeamUser, which allows
 * chaining; the other setters return void. Role, type and locale are free strings, with no check
 * on their values.
 */
public interface ITeamUser extends TeamBean {

    /**
     * Get the urn
     *
     * @return urn
     */
    String getUrn();

    /**
     * Get the mail address
     *
     * @return the mail address
     */
    String getEmail();

    /**
     * Get the fullName
     *
     * @return fullname
     */
    String getFullName();

    /**
     * Get the firstName
     *
     * @return firstName
     */
    String getFirstName();

    /**
     * Get the lastName
     *
     * @return lastName
     */
    String getLastName();

    /**
     * Get the login
     *
     * @return login
     */
    String getLogin();

    /**
     * Get the locale
     *
     * @return locale
     */
    String getLocale();

    /**
     * get type of user in teams
     *
     * @return type of user
     */
    String getRole();

    /**
     * Set type of user in teams
     *
     * @param role type of user
     */
    void setRole(String role);

    /**
     * get MobileNumber
     *
     * @return MobileNumber
     */
    String getMobileNumber();

    /**
     * set mobile number
     *
     * @param mobileNumber
     */
    void setMobileNumber(String mobileNumber);

    /**
     * get phoneNumber
     *
     * @return PhoneNumber
     */
    String getPhoneNumber();

    /**
     * set phone Number
     *
     * @param phoneNumber
     */
    void setPhoneNumber(String phoneNumber);

    /**
     * get type
     *
     * @return found type
     */
    String getType();

    /**
     * set type
     *
     * @param type
     */
    void setType(String type);

    /**
     * set urn
     *
     * @param urn the key
     */
    void setUrn(String urn);

    /**
     * Set the mail
     *
     * @param email Mail address
     */
    void setEmail(String email);

    /**
     * Set the login
     *
     * @param login the login
     */
    void setLogin(String login);

    /**
     * set fullName
     *
     * @param fullName full name of the user
     * @return ITeamUser
     */
    ITeamUser setFullName(String fullName);


    /**
     * set first name
     *
     * @param firstName first name
     * @return ITeamUser
     */
    ITeamUser setFirstName(String firstName);

    /**
     * set last name
     *
     * @param lastName name
     * @return ITeamUser
     */
    ITeamUser setLastName(String lastName);

    /**
     * set Locale
     *
     * @param locale locale
     */
    void setLocale(String locale);

    /**
     * Get the active directory domain of the user
     *
     * @return active directory domain
     */
    String getAdDomain();

    /**
     * set the active directory domain of the user
     *
     * @param adDomain active directory domain of user
     */
    void setAdDomain(String adDomain);

    /**
     * Picture and timezone are plain strings, and this interface enforces no format for them.
     */
    String getPicture();

    void setPicture(String picture);

    String getTimezone();

    void setTimezone(String timezone);

    /**
     * A primitive boolean, so unlike the string fields the deleted state can never be null.
     */
    boolean isDeleted();

    void setDeleted(boolean aDeleted);
}
