/*
 * Holds one Team directory user as a mutable bean behind ITeamUser, read and written by Jackson
 * through its accessors. Each field changes only through its own setter, which does no checks. The
 * three name setters return this so calls can be chained, while every other setter returns
 * nothing, matching the ITeamUser signatures they override.
 */
package com.wellavan.workplace.team.beans;

import com.wellavan.workplace.sdk.team.beans.ITeamUser;

/**
 * A user of the Team directory, written and read as JSON by TeamAPIClient.
 */
public class TeamUser implements ITeamUser {

	private String urn;
	private String login;
	private String email;
	private String fullName;
	private String firstName;
	private String lastName;
	private String locale;
	private String role;
	private String type;
	private String mobileNumber;
	private String phoneNumber;
	private String adDomain;
	private String picture;
	private String timezone;
	/**
	 * This is primitive, so a new user is not deleted until setDeleted(true) is called.
	 * TeamModuleTest creates such a deleted user whose login is still in use, which leaves two
	 * users with one login.
	 */
	private boolean deleted;

	@Override
	public String getUrn() {
		return urn;
	}

	@Override
	public void setUrn(String urn) {
		this.urn = urn;
	}

	@Override
	public String getLogin() {
		return login;
	}

	@Override
	public void setLogin(String login) {
		this.login = login;
	}

	@Override
	public String getEmail() {
		return email;
	}

	@Override
	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public String getFullName() {
		return fullName;
	}

	/**
	 * Returns this, so setFirstName(f).setLastName(l) fills both names on one user. The result is
	 * typed ITeamUser, so a chain can only reach interface methods.
	 */
	@Override
	public ITeamUser setFullName(String fullName) {
		this.fullName = fullName;
		return this;
	}

	@Override
	public String getFirstName() {
		return firstName;
	}

	@Override
	public ITeamUser setFirstName(String firstName) {
		this.firstName = firstName;
		return this;
	}

	@Override
	public String getLastName() {
		return lastName;
	}

	@Override
	public ITeamUser setLastName(String lastName) {
		this.lastName = lastName;
		return this;
	}

	@Override
	public String getLocale() {
		return locale;
	}

	@Override
	public void setLocale(String locale) {
		this.locale = locale;
	}

	@Override
	public String getRole() {
		return role;
	}

	@Override
	public void setRole(String role) {
		this.role = role;
	}

	@Override
	public String getType() {
		return type;
	}

	@Override
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String getMobileNumber() {
		return mobileNumber;
	}

	@Override
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	@Override
	public String getPhoneNumber() {
		return phoneNumber;
	}

	@Override
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	@Override
	public String getAdDomain() {
		return adDomain;
	}

	@Override
	public void setAdDomain(String adDomain) {
		this.adDomain = adDomain;
	}

	@Override
	public String getPicture() {
		return picture;
	}

	@Override
	public void setPicture(String picture) {
		this.picture = picture;
	}

	@Override
	public String getTimezone() {
		return timezone;
	}

	@Override
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	@Override
	public boolean isDeleted() {
		return deleted;
	}

	@Override
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
