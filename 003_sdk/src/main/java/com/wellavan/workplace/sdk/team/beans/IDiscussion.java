/*
 * Describes a discussion as a mutable TeamBean in which each readable property has a matching
 * setter, and its owner is held as an ITeamUser.
 */
package com.wellavan.workplace.sdk.team.beans;

public interface IDiscussion extends TeamBean {

    String getId();

    String getTitle();

    String getDescription();

    ITeamUser getOwner();

    String getIcon();

    String getLanguage();

    String getMasterEntity();


    void setId(String _id);

    void setTitle(String title);

    void setDescription(String description);

    void setOwner(ITeamUser owner);

    void setIcon(String icon);

    void setLanguage(String language);

    void setMasterEntity(String masterEntity);
}
