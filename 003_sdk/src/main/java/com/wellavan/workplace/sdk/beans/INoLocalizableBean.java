/*
 * Bean whose title is a plain string rather than a localized wrapper.
 */
package com.wellavan.workplace.sdk.beans;

public interface INoLocalizableBean extends IBean {

	String getTitle();

	void setTitle(String title);
}
