/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;

import com.axemble.vdoc.sdk.modules.IModule;

import java.util.Collection;
import java.util.Date;

/**
 * A directory user.
 */
public interface IUser extends IElement {

	boolean isSysadmin();

	boolean isAnonymous();

	String getLogin();

	String getFirstName();

	String getLastName();

	String getFullName();

	String getNickName();

	String getSex();

	Date getBirthday();

	String getTitle();

	String getEmployeeNumber();

	String getContractType();

	String getUserFunction();

	String getSocialCategory();

	String getEmail();

	String getFaxNumber();

	String getPhoneNumber();

	String getMobilePhoneNumber();

	IAttachment getAvatar();

	String getSignature();

	String getSkin();

	String getLanguage();

	Date getActivationDate();

	Date getLastPasswordUpdate();

	@Deprecated
	Date getLastVisite();

	Date getLastVisitedDate();

	Date getEntry();

	Date getExit();

	@Deprecated
	Date getExpiration();

	Date getExpirationDate();

	String getAddress1();

	String getAddress2();

	String getCity();

	String getZipcode();

	String getCountry();

	Date getCreatedDate();

	IUser getCreatedBy();

	Date getModifiedDate();

	IUser getModifiedBy();

	String getDescription();

	IUser getAssistant();

	IUser getManager();

	IUser getHierarchicalManager();

	Collection<? extends IUser> getCollaborators();

	Collection<? extends IUser> getLeaders();

	IOrganization getOrganization();

	void setOrganization(IOrganization organization);

	ILocalization getLocalization();

	void setLocalization(ILocalization localization);

	boolean isMemberOf(IGroup group, boolean recursive);

	@Deprecated
	boolean isMemberOf(IRole role, boolean recursive);

	boolean isMemberOf(IProfile profile, boolean recursive);

	boolean isMemberOf(IOrganization organization, boolean recursive);

	boolean isMemberOf(ILocalization localization, boolean recursive);

	boolean isSubscriber(IMailingList mailingList);

	/** The groups the user belongs to directly. */
	Collection<? extends IGroup> getParents();

	/** The groups the user belongs to, directly or through other groups. */
	Collection<? extends IGroup> getAllParents();

	void setHierarchicalManager(IUser user);

	boolean isEnable();

	void enable();

	void disable();

	boolean isConnectionAllowed();

	boolean isLocked();

	void unlock();

	void setManager(IUser user);

	void setAssistant(IUser user);

	void setDescription(String description);

	void setCountry(String country);

	void setZipcode(String zipcode);

	void setCity(String city);

	void setAddress2(String address2);

	void setAddress1(String address1);

	void setExpirationDate(Date date);

	@Deprecated
	void setExpiration(Date date);

	void setExit(Date date);

	void setEntry(Date date);

	void setLastVisite(Date date);

	void setActivationDate(Date date);

	void setLanguage(String language);

	void setSkin(String skin);

	void setSignature(String signature);

	void setAvatar(IAttachment avatar);

	void setMobilePhoneNumber(String number);

	void setPhoneNumber(String number);

	void setFaxNumber(String number);

	void setEmail(String email);

	void setSocialCategory(String socialCategory);

	void setUserFunction(String userFunction);

	void setContractType(String contractType);

	void setEmployeeNumber(String employeeNumber);

	void setTitle(String title);

	void setBirthday(Date date);

	void setSex(String sex);

	void setNickName(String nickName);

	void setFullName(String fullName);

	void setLastName(String lastName);

	void setFirstName(String firstName);

	void setLogin(String login);

	void setPassword(String password);

	IStorageKey getId();

	@Deprecated
	String getPath();

	Object getNativeObject();

	IModule getModule();

	boolean save(IContext context);

	String getProtocolURI();

	String getProtocolURI(boolean withLabel);

	@Deprecated
	void addAttribute(IAttribute attribute);

	@Deprecated
	void addAttributes(Collection<IAttribute> attributes);

	@Deprecated
	IAttribute getAttribute(String name);

	@Deprecated
	Collection<IAttribute> getAttributes();

	/** The user's extended attributes: a storage resource holding the additional fields. */
	IStorageResource getExtendedAttributes();

	void delete(IContext context);

	String getExternalClassName();

	String getExternalNativeId();
}
