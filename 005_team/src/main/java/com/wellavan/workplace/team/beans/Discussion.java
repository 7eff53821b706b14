/*
 * Holds one Team discussion as a mutable bean behind IDiscussion, with a plain getter and setter
 * for each field and no checks, so every field starts null and accepts null. Jackson fills and
 * reads it through these accessors. Since the owner is typed by the interface ITeamUser, the
 * annotation on setOwner tells Jackson to build it as a TeamUser.
 */
package com.wellavan.workplace.team.beans;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.wellavan.workplace.sdk.team.beans.IDiscussion;
import com.wellavan.workplace.sdk.team.beans.ITeamUser;

/**
 * A Team discussion, written and read as JSON by TeamAPIClient.
 */
public class Discussion implements IDiscussion {

	private String id;
	private String title;
	private String description;
	private ITeamUser owner;
	private String icon;
	private String language;
	/**
	 * TeamModuleTest sets this to a process-instance URI and finds the discussion again by that
	 * value.
	 */
	private String masterEntity;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public ITeamUser getOwner() {
		return owner;
	}

	@JsonDeserialize(as = TeamUser.class)
	@Override
	public void setOwner(ITeamUser owner) {
		this.owner = owner;
	}

	@Override
	public String getIcon() {
		return icon;
	}

	@Override
	public void setIcon(String icon) {
		this.icon = icon;
	}

	@Override
	public String getLanguage() {
		return language;
	}

	@Override
	public void setLanguage(String language) {
		this.language = language;
	}

	@Override
	public String getMasterEntity() {
		return masterEntity;
	}

	@Override
	public void setMasterEntity(String masterEntity) {
		this.masterEntity = masterEntity;
	}
}
