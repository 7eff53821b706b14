package com.wellavan.workplace.sdk.beans;

import com.axemble.vdoc.sdk.interfaces.IFile;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;

/**
 * This interface represents an applications available on the workplace
 */
public interface IApplication extends ILocalizableBean {

	/**
	 * @return the tileColor
	 */
	String getTileColor();

	/**
	 * @param tileColor
	 *            the tileColor to set
	 */
	void setTileColor(final String tileColor);

	/**
	 * @return the enabled state
	 */
	boolean isEnabled();

	/**
	 * @param enabled
	 *            the enabled state to set
	 */
	void setEnabled(final boolean enabled);

	/**
	 * @return the highlighted state
	 */
	boolean isHighlighted();

	/**
	 * @param highlighted
	 *            the highlighted state to set
	 */
	void setHighlighted(final boolean highlighted);

	/**
	 * @return the home page order
	 */
	Long getHomepageOrder();

	/**
	 * @param homepageOrder
	 *            the home page order to set
	 */
	void setHomepageOrder(final Long homepageOrder);

	/**
	 * @return the application Type
	 */
	ApplicationType getType();

	/**
	 * @param type
	 *            the application type to set
	 */
	void setType(final ApplicationType type);

	/**
	 * @return The link of this application when used
	 */
	String getLink();

	/**
	 * @param link
	 *            the application link to set
	 */
	void setLink(final String link);

	/**
	 * @return the icon name for this application
	 */
	String getIcon();

	/**
	 * @param icon
	 *            the application icon name to set
	 */
	void setIcon(final String icon);

	/**
	 * @return true if the link must be open in a new tab
	 */
	boolean isTargetBlank();

	/**
	 * @param targetBlank
	 *            true if the application link must be open in a new tab
	 */
	void setTargetBlank(final boolean targetBlank);

	/**
	 * @return the help link
	 */
	String getHelpLink();

	/**
	 * @param helpLink
	 *            the help link to set
	 */
	void setHelpLink(final String helpLink);

	/**
	 * @return the help document
	 */
	IFile getHelpDocument();

	/**
	 * @param helpDocument
	 *            the helpDocument to set
	 */
	void setHelpDocument(final IFile helpDocument);

	/**
	 * @return the help type
	 */
	String getHelpType();

	/**
	 * @param helpType
	 *            the helpType to set
	 */
	void setHelpType(final String helpType);

	/**
	 * @return the keywords which can be used as search entries
	 */
	String getKeywords();

	/**
	 * @param keywords
	 *            the keywords to set
	 */
	void setKeywords(final String keywords);

	/**
	 * @return The reference for this application
	 */
	String getReference();

	/**
	 * @param reference
	 *            the application reference to set
	 */
	void setReference(final String reference);

	/**
	 * @return the equivalent extension class
	 */
	String getExtensionClasses();

	/**
	 * @param extensionClasses
	 *            the equivalent extension class to set
	 */
	void setExtensionClasses(final String extensionClasses);

	/**
	 * @return the application parameters
	 */
	String getParameters();

	/**
	 * @param parameters
	 *            the application parameters
	 */
	void setParameters(final String parameters);

}
