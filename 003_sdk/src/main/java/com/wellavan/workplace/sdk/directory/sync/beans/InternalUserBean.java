package com.wellavan.workplace.sdk.directory.sync.beans;

/**
 * User bean type for internal users; it adds no fields to UserBean.
 */
public class InternalUserBean extends UserBean {

	public InternalUserBean() {
		super();
	}

}
