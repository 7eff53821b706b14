/*
 * Adapter that presents a platform IUser as an IWorkplaceUser by forwarding each accessor, setter
 * and action to the wrapped user. It keeps no state besides that user, so reads reflect the user's
 * current values and writes change that same object, visible to any other holder of it. The one
 * method with its own logic turns the user's function code into a display label: it looks the code
 * up in the userFunction list, then localizes the result in the logged-on user's language.
 */
package com.wellavan.workplace.impl.entity;

import com.axemble.commons.list.List;
import com.axemble.commons.list.Option;
import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IAttribute;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IGroup;
import com.axemble.vdoc.sdk.interfaces.ILocalization;
import com.axemble.vdoc.sdk.interfaces.IMailingList;
import com.axemble.vdoc.sdk.interfaces.IOrganization;
import com.axemble.vdoc.sdk.interfaces.IProfile;
import com.axemble.vdoc.sdk.interfaces.IRole;
import com.axemble.vdoc.sdk.interfaces.IStorageKey;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.axemble.vdoc.sdk.interfaces.IUser;
import com.axemble.vdoc.sdk.modules.IModule;
import com.axemble.vdocportal.services.list.ListServiceAccess;
import com.axemble.vdp.localization.structures.LocalizationMap;
import com.wellavan.workplace.sdk.beans.IWorkplaceUser;

import java.util.Collection;
import java.util.Date;

public class WorkplaceUser implements IWorkplaceUser {

    /**
     * The wrapped user; every forwarding method reads or changes this one object.
     */
    private final IUser user;

    /**
     * No null check is done, so a null user only fails later, when a method is first called.
     */
    public WorkplaceUser(IUser user) {this.user = user;}

    /**
     * Identity and status flags come straight from the wrapped user, with no caching.
     */
    public boolean isSysadmin() {return user.isSysadmin();}

    public boolean isAnonymous() {return user.isAnonymous();}

    /**
     * Profile getters return the wrapped user's values unchanged, with no defaults filled in for
     * unset fields.
     */
    public String getLogin() {return user.getLogin();}

    public String getFirstName() {return user.getFirstName();}

    public String getLastName() {return user.getLastName();}

    public String getFullName() {return user.getFullName();}

    public String getNickName() {return user.getNickName();}

    public String getSex() {return user.getSex();}

    public Date getBirthday() {return user.getBirthday();}

    public String getTitle() {return user.getTitle();}

    public String getEmployeeNumber() {return user.getEmployeeNumber();}

    public String getContractType() {return user.getContractType();}

    public String getUserFunction() {return user.getUserFunction();}

    public String getSocialCategory() {return user.getSocialCategory();}

    public String getEmail() {return user.getEmail();}

    public String getFaxNumber() {return user.getFaxNumber();}

    public String getPhoneNumber() {return user.getPhoneNumber();}

    public String getMobilePhoneNumber() {return user.getMobilePhoneNumber();}

    public IAttachment getAvatar() {return user.getAvatar();}

    public String getSignature() {return user.getSignature();}

    public String getSkin() {return user.getSkin();}

    public String getLanguage() {return user.getLanguage();}

    public Date getActivationDate() {return user.getActivationDate();}

    public Date getLastPasswordUpdate() {return user.getLastPasswordUpdate();}

    @Deprecated
    public Date getLastVisite() {return user.getLastVisite();}

    public Date getLastVisitedDate() {return user.getLastVisitedDate();}

    public Date getEntry() {return user.getEntry();}

    public Date getExit() {return user.getExit();}

    @Deprecated
    public Date getExpiration() {return user.getExpiration();}

    public Date getExpirationDate() {return user.getExpirationDate();}

    public String getAddress1() {return user.getAddress1();}

    public String getAddress2() {return user.getAddress2();}

    public String getCity() {return user.getCity();}

    public String getZipcode() {return user.getZipcode();}

    public String getCountry() {return user.getCountry();}

    public Date getCreatedDate() {return user.getCreatedDate();}

    /**
     * Related users are returned as the platform's IUser objects, not wrapped in WorkplaceUser, so
     * callers get the narrower interface for them.
     */
    public IUser getCreatedBy() {return user.getCreatedBy();}

    public Date getModifiedDate() {return user.getModifiedDate();}

    public IUser getModifiedBy() {return user.getModifiedBy();}

    public String getDescription() {return user.getDescription();}

    public IUser getAssistant() {return user.getAssistant();}

    public IUser getManager() {return user.getManager();}

    public IUser getHierarchicalManager() {return user.getHierarchicalManager();}

    /**
     * Collections of related users are passed through as the wrapped user returns them.
     */
    public Collection<? extends IUser> getCollaborators() {return user.getCollaborators();}

    public Collection<? extends IUser> getLeaders() {return user.getLeaders();}

    public IOrganization getOrganization() {return user.getOrganization();}

    /**
     * Organization and localization setters change the wrapped user's placement directly.
     */
    public void setOrganization(IOrganization iOrganization) {user.setOrganization(iOrganization);}

    public ILocalization getLocalization() {return user.getLocalization();}

    public void setLocalization(ILocalization iLocalization) {user.setLocalization(iLocalization);}

    /**
     * Each membership check forwards the recursive flag unchanged; which overload runs is chosen
     * at compile time from the argument's declared type.
     */
    public boolean isMemberOf(IGroup iGroup, boolean recursive) {return user.isMemberOf(iGroup, recursive);}

    @Deprecated
    public boolean isMemberOf(IRole iRole, boolean recursive) {return user.isMemberOf(iRole, recursive);}

    public boolean isMemberOf(IProfile iProfile, boolean recursive) {return user.isMemberOf(iProfile, recursive);}

    public boolean isMemberOf(IOrganization iOrganization, boolean recursive) {return user.isMemberOf(iOrganization, recursive);}

    public boolean isMemberOf(ILocalization iLocalisation, boolean recursive) {return user.isMemberOf(iLocalisation, recursive);}

    public boolean isSubscriber(IMailingList iMailingList) {return user.isSubscriber(iMailingList);}

    /**
     * Parent groups come from the wrapped user; getAllParents and getParents differ only as the
     * wrapped user defines.
     */
    public Collection<? extends IGroup> getParents() {return user.getParents();}

    public Collection<? extends IGroup> getAllParents() {return user.getAllParents();}

    public void setHierarchicalManager(IUser iUser) {user.setHierarchicalManager(iUser);}

    /**
     * Account state changes such as enable, disable and unlock act on the wrapped user at once.
     */
    public boolean isEnable() {return user.isEnable();}

    public void enable() {user.enable();}

    public void disable() {user.disable();}

    public boolean isConnectionAllowed() {return user.isConnectionAllowed();}

    public boolean isLocked() {return user.isLocked();}

    public void unlock() {user.unlock();}

    /**
     * Setters change the wrapped user in place; nothing here validates or stores the values
     * separately.
     */
    public void setManager(IUser iUser) {user.setManager(iUser);}

    public void setAssistant(IUser iUser) {user.setAssistant(iUser);}

    public void setDescription(String description) {user.setDescription(description);}

    public void setCountry(String country) {user.setCountry(country);}

    public void setZipcode(String zipcode) {user.setZipcode(zipcode);}

    public void setCity(String city) {user.setCity(city);}

    public void setAddress2(String address2) {user.setAddress2(address2);}

    public void setAddress1(String address1) {user.setAddress1(address1);}

    public void setExpirationDate(Date date) {user.setExpirationDate(date);}

    @Deprecated
    public void setExpiration(Date date) {user.setExpiration(date);}

    public void setExit(Date date) {user.setExit(date);}

    public void setEntry(Date date) {user.setEntry(date);}

    public void setLastVisite(Date date) {user.setLastVisite(date);}

    public void setActivationDate(Date date) {user.setActivationDate(date);}

    public void setLanguage(String language) {user.setLanguage(language);}

    public void setSkin(String skin) {user.setSkin(skin);}

    public void setSignature(String signature) {user.setSignature(signature);}

    public void setAvatar(IAttachment iAttachment) {user.setAvatar(iAttachment);}

    public void setMobilePhoneNumber(String mobilePhoneNumber) {user.setMobilePhoneNumber(mobilePhoneNumber);}

    public void setPhoneNumber(String phoneNumber) {user.setPhoneNumber(phoneNumber);}

    public void setFaxNumber(String faxNumber) {user.setFaxNumber(faxNumber);}

    public void setEmail(String email) {user.setEmail(email);}

    public void setSocialCategory(String socialCategory) {user.setSocialCategory(socialCategory);}

    public void setUserFunction(String userFunction) {user.setUserFunction(userFunction);}

    public void setContractType(String contractType) {user.setContractType(contractType);}

    public void setEmployeeNumber(String employeeNumber) {user.setEmployeeNumber(employeeNumber);}

    public void setTitle(String title) {user.setTitle(title);}

    public void setBirthday(Date date) {user.setBirthday(date);}

    public void setSex(String sex) {user.setSex(sex);}

    public void setNickName(String nickName) {user.setNickName(nickName);}

    public void setFullName(String fullName) {user.setFullName(fullName);}

    public void setLastName(String lastName) {user.setLastName(lastName);}

    public void setFirstName(String firstName) {user.setFirstName(firstName);}

    public void setLogin(String login) {user.setLogin(login);}

    /**
     * The password is handed to the wrapped user exactly as given.
     */
    public void setPassword(String password) {user.setPassword(password);}

    /**
     * Storage identity is the wrapped user's key, so this adapter and the user it wraps share one
     * id.
     */
    public IStorageKey getId() {return user.getId();}

    @Deprecated
    public String getPath() {return user.getPath();}

    public Object getNativeObject() {return user.getNativeObject();}

    public IModule getModule() {return user.getModule();}

    /**
     * Save and delete use the caller's context and return or raise whatever the wrapped user does.
     */
    public boolean save(IContext context) {return user.save(context);}

    public String getProtocolURI() {return user.getProtocolURI();}

    public String getProtocolURI(boolean withLabel) {return user.getProtocolURI(withLabel);}

    /**
     * Deprecated attribute methods still forward to the wrapped user so the interface stays
     * complete.
     */
    @Deprecated
    public void addAttribute(IAttribute iAttribute) {user.addAttribute(iAttribute);}

    @Deprecated
    public void addAttributes(Collection<IAttribute> collection) {user.addAttributes(collection);}

    @Deprecated
    public IAttribute getAttribute(String name) {return user.getAttribute(name);}

    @Deprecated
    public Collection<IAttribute> getAttributes() {return user.getAttributes();}

    public IStorageResource getExtendedAttributes() {return user.getExtendedAttributes();}

    public void delete(IContext context) {user.delete(context);}

    public String getExternalClassName() {return user.getExternalClassName();}

    public String getExternalNativeId() {return user.getExternalNativeId();}

    /**
     * Resolves the user's function code to a label. The code is compared with each key of the
     * userFunction list and replaced by the matching option's value, which is then localized. If
     * no key matches, the raw code itself is localized. For example, a code equal to key K with
     * value V returns LocalizationMap.getString(V, language). A null code, or a matching option
     * whose value is null, returns an empty string.
     */
    public String getUserFunctionLabel() {
        String userFunctionValue =  this.getUserFunction();
        // The list definition is fetched again on every call rather than cached.
        List userFunctionList = ListServiceAccess.getListDefinition().getList("userFunction");
        java.util.List optionList = userFunctionList.getValues();
        for( Object option : optionList){
            Option optionFunction = (Option) option;
            // The key's equals is called, so a code matches only an identical key; the loop stops
            // at the first match, so with duplicate keys the earliest option wins.
            if(optionFunction.getKey().equals(userFunctionValue)) {
                userFunctionValue= optionFunction.getValue();
                break;
            }
        }
        if (userFunctionValue == null) {
            return "";
        }else {
            String language;
            // With no logged-on user, the label is localized without a language; otherwise the
            // logged-on viewer's language is used, not the language of the user being described.
            if(EzsToken.getSiteModule().getLoggedOnUser() == null ) {
                return LocalizationMap.getString(userFunctionValue);
            }else {
                language = EzsToken.getSiteModule().getLoggedOnUser().getLanguage();
                return LocalizationMap.getString(userFunctionValue, language);
            }
        }
    }

}
