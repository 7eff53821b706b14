package com.wellavan.workplace.sdk.beans;

import com.axemble.vdoc.sdk.interfaces.IUser;

/**
 * This interface represents user on the workplace.
 */
public interface IWorkplaceUser extends IUser {
	
	/**
	 * @return user function label.
	 */
	String getUserFunctionLabel();

}
