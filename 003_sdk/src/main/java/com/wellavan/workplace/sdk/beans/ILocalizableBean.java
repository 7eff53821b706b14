package com.wellavan.workplace.sdk.beans;

import com.axemble.vdoc.sdk.interfaces.IDynamicLocalizationsWrapper;

/**
 * This interface represents a bean which owns a localizable title
 */
public interface ILocalizableBean extends IBean {

	/**
	 * @return the title
	 */
	IDynamicLocalizationsWrapper getTitle();

	/**
	 * @param title
	 *            the title to set
	 */
	void setTitle(final IDynamicLocalizationsWrapper title);
}
