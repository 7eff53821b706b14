/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.directory.domain;

import com.axemble.vdoc.core.helpers.ConfigurationHelper;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IAttribute;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IGroup;
import com.axemble.vdoc.sdk.interfaces.ILocalization;
import com.axemble.vdoc.sdk.interfaces.IMailingList;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProfile;
import com.axemble.vdoc.sdk.interfaces.IRole;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.impl.DirectoryModuleImpl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A directory user; the fields are kept in a map. Created through
 * {@link com.axemble.vdoc.sdk.modules.IDirectoryModule#createUser}.
 */
public class User extends DirectoryObject implements IUser {

	/** Definition name of the users' extended attributes. */
	public static final String EXTENDED_ATTRIBUTES_DEFINITION = "user";

	private final Map<String, IAttribute> attributes = new LinkedHashMap<>();

	private IStorageResource extendedAttributes;

	public User(String login) {
		set("login", login);
		set("enabled", Boolean.TRUE);
	}

	public boolean isSysadmin() {
		return DirectoryModuleImpl.SYSADMIN_LOGIN.equals(getLogin());
	}

	public boolean isAnonymous() {
		return DirectoryModuleImpl.ANONYMOUS_LOGIN.equals(getLogin());
	}

	public String getLogin() {
		return getString("login");
	}

	public void setLogin(String login) {
		set("login", login);
	}

	/** The full name that was set, else "first last", else the login. */
	public String getFullName() {
		String fullName = getString("fullName");
		if (fullName != null && !fullName.isEmpty()) {
			return fullName;
		}
		String first = getFirstName() == null ? "" : getFirstName();
		String last = getLastName() == null ? "" : getLastName();
		String name = (first + " " + last).trim();
		return name.isEmpty() ? getLogin() : name;
	}

	public void setFullName(String fullName) {
		set("fullName", fullName);
	}

	/** The language that was set, else the platform's default language. */
	public String getLanguage() {
		String language = getString("language");
		return language == null || language.isEmpty() ? ConfigurationHelper.getDefaultLanguage() : language;
	}

	public void setLanguage(String language) {
		set("language", language);
	}

	public String getFirstName() {
		return getString("firstName");
	}

	public void setFirstName(String value) {
		set("firstName", value);
	}

	public String getLastName() {
		return getString("lastName");
	}

	public void setLastName(String value) {
		set("lastName", value);
	}

	public String getNickName() {
		return getString("nickName");
	}

	public void setNickName(String value) {
		set("nickName", value);
	}

	public String getSex() {
		return getString("sex");
	}

	public void setSex(String value) {
		set("sex", value);
	}

	public String getTitle() {
		return getString("title");
	}

	public void setTitle(String value) {
		set("title", value);
	}

	public String getEmployeeNumber() {
		return getString("employeeNumber");
	}

	public void setEmployeeNumber(String value) {
		set("employeeNumber", value);
	}

	public String getContractType() {
		return getString("contractType");
	}

	public void setContractType(String value) {
		set("contractType", value);
	}

	public String getUserFunction() {
		return getString("userFunction");
	}

	public void setUserFunction(String value) {
		set("userFunction", value);
	}

	public String getSocialCategory() {
		return getString("socialCategory");
	}

	public void setSocialCategory(String value) {
		set("socialCategory", value);
	}

	public String getEmail() {
		return getString("email");
	}

	public void setEmail(String value) {
		set("email", value);
	}

	public String getFaxNumber() {
		return getString("faxNumber");
	}

	public void setFaxNumber(String value) {
		set("faxNumber", value);
	}

	public String getPhoneNumber() {
		return getString("phoneNumber");
	}

	public void setPhoneNumber(String value) {
		set("phoneNumber", value);
	}

	public String getMobilePhoneNumber() {
		return getString("mobilePhoneNumber");
	}

	public void setMobilePhoneNumber(String value) {
		set("mobilePhoneNumber", value);
	}

	public String getSignature() {
		return getString("signature");
	}

	public void setSignature(String value) {
		set("signature", value);
	}

	public String getSkin() {
		return getString("skin");
	}

	public void setSkin(String value) {
		set("skin", value);
	}

	public String getAddress1() {
		return getString("address1");
	}

	public void setAddress1(String value) {
		set("address1", value);
	}

	public String getAddress2() {
		return getString("address2");
	}

	public void setAddress2(String value) {
		set("address2", value);
	}

	public String getCity() {
		return getString("city");
	}

	public void setCity(String value) {
		set("city", value);
	}

	public String getZipcode() {
		return getString("zipcode");
	}

	public void setZipcode(String value) {
		set("zipcode", value);
	}

	public String getCountry() {
		return getString("country");
	}

	public void setCountry(String value) {
		set("country", value);
	}

	public String getDescription() {
		return getString("description");
	}

	public void setDescription(String value) {
		set("description", value);
	}

	public String getTimeZone() {
		return getString("timeZone");
	}

	public void setTimeZone(String value) {
		set("timeZone", value);
	}

	public Date getBirthday() {
		return getDate("birthday");
	}

	public void setBirthday(Date date) {
		set("birthday", date);
	}

	public Date getActivationDate() {
		return getDate("activationDate");
	}

	public void setActivationDate(Date date) {
		set("activationDate", date);
	}

	public Date getEntry() {
		return getDate("entry");
	}

	public void setEntry(Date date) {
		set("entry", date);
	}

	public Date getExit() {
		return getDate("exit");
	}

	public void setExit(Date date) {
		set("exit", date);
	}

	public Date getExpirationDate() {
		return getDate("expirationDate");
	}

	public void setExpirationDate(Date date) {
		set("expirationDate", date);
	}

	public IUser getAssistant() {
		return (IUser) get("assistant");
	}

	public void setAssistant(IUser user) {
		set("assistant", user);
	}

	public IUser getManager() {
		return (IUser) get("manager");
	}

	public void setManager(IUser user) {
		set("manager", user);
	}

	public IUser getHierarchicalManager() {
		return (IUser) get("hierarchicalManager");
	}

	public void setHierarchicalManager(IUser user) {
		set("hierarchicalManager", user);
	}

	public IAttachment getAvatar() {
		return (IAttachment) get("avatar");
	}

	public void setAvatar(IAttachment avatar) {
		set("avatar", avatar);
	}

	public Date getLastPasswordUpdate() {
		return getDate("lastPasswordUpdate");
	}

	@Deprecated
	public Date getLastVisite() {
		return getLastVisitedDate();
	}

	public Date getLastVisitedDate() {
		return getDate("lastVisit");
	}

	public void setLastVisite(Date date) {
		set("lastVisit", date);
	}

	@Deprecated
	public Date getExpiration() {
		return getExpirationDate();
	}

	@Deprecated
	public void setExpiration(Date date) {
		setExpirationDate(date);
	}

	/** The users having this user as manager or hierarchical manager. */
	public Collection<? extends IUser> getCollaborators() {
		Collection<IUser> collaborators = new ArrayList<>();
		for (User user : DirectoryModuleImpl.users()) {
			if (user.getManager() == this || user.getHierarchicalManager() == this) {
				collaborators.add(user);
			}
		}
		return collaborators;
	}

	/** The user's manager and hierarchical manager. */
	public Collection<? extends IUser> getLeaders() {
		Collection<IUser> leaders = new ArrayList<>();
		if (getManager() != null) {
			leaders.add(getManager());
		}
		if (getHierarchicalManager() != null && !leaders.contains(getHierarchicalManager())) {
			leaders.add(getHierarchicalManager());
		}
		return leaders;
	}

	public IOrganization getOrganization() {
		return (IOrganization) get("organization");
	}

	public void setOrganization(IOrganization organization) {
		set("organization", organization);
	}

	public ILocalization getLocalization() {
		return (ILocalization) get("localization");
	}

	public void setLocalization(ILocalization localization) {
		set("localization", localization);
	}

	public boolean isMemberOf(IGroup group, boolean recursive) {
		return group instanceof Group && ((Group) group).getMembers().contains(this);
	}

	/** Roles are not kept by this directory: always false. */
	@Deprecated
	public boolean isMemberOf(IRole role, boolean recursive) {
		return false;
	}

	/** Profiles are not kept by this directory: always false. */
	public boolean isMemberOf(IProfile profile, boolean recursive) {
		return false;
	}

	/** Whether the user's organisation is that one or, when recursive, one of its descendants. */
	public boolean isMemberOf(IOrganization organization, boolean recursive) {
		IOrganization current = getOrganization();
		while (current != null) {
			if (current == organization) {
				return true;
			}
			current = recursive ? current.getParent() : null;
		}
		return false;
	}

	public boolean isMemberOf(ILocalization localization, boolean recursive) {
		return localization != null && localization.equals(getLocalization());
	}

	/** Mailing lists are not kept by this directory: always false. */
	public boolean isSubscriber(IMailingList mailingList) {
		return false;
	}

	public Collection<? extends IGroup> getParents() {
		Collection<IGroup> groups = new ArrayList<>();
		for (Group group : DirectoryModuleImpl.groups()) {
			if (group.getMembers().contains(this)) {
				groups.add(group);
			}
		}
		return groups;
	}

	/** Groups hold users only, so the same as {@link #getParents()}. */
	public Collection<? extends IGroup> getAllParents() {
		return getParents();
	}

	public boolean isEnable() {
		return Boolean.TRUE.equals(get("enabled"));
	}

	public void enable() {
		set("enabled", Boolean.TRUE);
	}

	public void disable() {
		set("enabled", Boolean.FALSE);
	}

	/** Enabled, not locked, and between the activation and expiration dates (when set). */
	public boolean isConnectionAllowed() {
		Date now = new Date();
		return isEnable() && !isLocked() && (getActivationDate() == null || !getActivationDate().after(now))
				&& (getExpirationDate() == null || getExpirationDate().after(now));
	}

	public boolean isLocked() {
		return Boolean.TRUE.equals(get("locked"));
	}

	public void unlock() {
		set("locked", Boolean.FALSE);
	}

	/** Keeps a hash of the password and drops a pending password request. */
	public void setPassword(String password) {
		set("password", password == null ? null : hash(password));
		set("lastPasswordUpdate", new Date());
		set("passwordRequestKey", null);
	}

	/** Whether the password is the user's password. */
	public boolean checkPassword(String password) {
		return password != null && getString("password") != null && getString("password").equals(hash(password));
	}

	private static String hash(String password) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The pending password request key (see PasswordHelper), or null. */
	public String getPasswordRequestKey() {
		return getString("passwordRequestKey");
	}

	public void setPasswordRequestKey(String key) {
		set("passwordRequestKey", key);
	}

	@Deprecated
	public String getPath() {
		IOrganization organization = getOrganization();
		return (organization instanceof Organization ? ((Organization) organization).getPath() : "") + "/" + getLogin();
	}

	@Deprecated
	public void addAttribute(IAttribute attribute) {
		attributes.put(attribute.getName(), attribute);
	}

	@Deprecated
	public void addAttributes(Collection<IAttribute> attributes) {
		for (IAttribute attribute : attributes) {
			addAttribute(attribute);
		}
	}

	@Deprecated
	public IAttribute getAttribute(String name) {
		return attributes.get(name);
	}

	@Deprecated
	public Collection<IAttribute> getAttributes() {
		return new ArrayList<>(attributes.values());
	}

	/** Saves the user and its extended attributes. */
	@Override
	public boolean save(IContext context) {
		if (extendedAttributes != null) {
			extendedAttributes.save(context);
		}
		return super.save(context);
	}

	/** Created on first use (see {@link DirectoryModuleImpl#newExtendedAttributes}). */
	public IStorageResource getExtendedAttributes() {
		if (extendedAttributes == null) {
			extendedAttributes = DirectoryModuleImpl.newExtendedAttributes(EXTENDED_ATTRIBUTES_DEFINITION, getLogin());
		}
		return extendedAttributes;
	}

	/** Set only for users synchronised from an external directory: null here. */
	public String getExternalClassName() {
		return getString("externalClassName");
	}

	/** Set only for users synchronised from an external directory: null here. */
	public String getExternalNativeId() {
		return getString("externalNativeId");
	}

	@Override
	protected String getProtocolType() {
		return "user";
	}

	@Override
	protected String getProtocolName() {
		return getLogin();
	}

	@Override
	public String toString() {
		return getLogin();
	}
}
