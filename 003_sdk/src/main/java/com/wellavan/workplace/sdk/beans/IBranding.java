package com.wellavan.workplace.sdk.beans;

import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IDynamicLocalizationsWrapper;

import java.util.List;

/**
 * This interface represents a branding brick of the workplace
 */
public interface IBranding extends IBean {

	/**
	 * @return string title of the branding configuration.
	 */
	String getTitle();

	/**
	 * @param title
	 *            set the title of the branding configuration.
	 */
	void setTitle(final String title);

	/**
	 * @return localizable text field, which contains the home page message.
	 */
	IDynamicLocalizationsWrapper getHomeMessage();

	/**
	 * @param homeMessage
	 *            the home message to be set.
	 */
	void setHomeMessage(final IDynamicLocalizationsWrapper homeMessage);

	/**
	 * @return a hexa-color number to define the header color of the workplace.
	 */
	String getHeaderColor();

	/**
	 * @param headerColor
	 *            the header color to be set.
	 */
	void setHeaderColor(final String headerColor);

	/**
	 * @return a hexa-color number to define the text color of the workplace header.
	 */
	String getHeaderTextColor();

	/**
	 * @param headerTextColor
	 *            the header text color to be set.
	 */
	void setHeaderTextColor(final String headerTextColor);

	/**
	 * @return a hexa-color number to define the color of line delimiter in the workplace body.
	 */
	String getDelimiterColor();

	/**
	 * @param delimiterColor
	 *            the delimiter color to be set.
	 */
	void setDelimiterColor(final String delimiterColor);

	/**
	 * @return a hexa-color number to define the background color of the search zone.
	 */
	String getSearchZoneColor();

	/**
	 * @param searchZoneColor
	 *            the search zone color to be set.
	 */
	void setSearchZoneColor(final String searchZoneColor);

	/**
	 * @return a hexa-color number to define the text color of the search zone.
	 */
	String getSearchZoneTextColor();

	/**
	 * @param searchZoneTextColor
	 *            the search zone text color to be set.
	 */
	void setSearchZoneTextColor(final String searchZoneTextColor);

	/**
	 * @return the file representative of the logo of the header.
	 */
	IAttachment getHeaderLogo();

	/**
	 * @param headerLogo
	 *            the header logo to be set.
	 */
	void setHeaderLogo(final IAttachment headerLogo);

	/**
	 * @return the file representative of the search zone image.
	 */
	IAttachment getSearchZoneImage();

	/**
	 * @param searchZoneImage
	 *            the search zone image to be set.
	 */
	void setSearchZoneImage(final IAttachment searchZoneImage);

	/**
	 * @return the localizable message, which appears before the search zone.
	 */
	IDynamicLocalizationsWrapper getSearchZoneSearchIntroduction();

	/**
	 * @param searchZoneSearchIntroduction
	 *            set the localizable message, which appears before the search zone.
	 */
	void setSearchZoneSearchIntroduction(final IDynamicLocalizationsWrapper searchZoneSearchIntroduction);

	/**
	 * @return localizable message, which appears in the search zone place holder.
	 */
	IDynamicLocalizationsWrapper getSearchZonePlaceHolder();

	/**
	 * @param searchZonePlaceHolder
	 *            set localizable message, which appears in the search zone place holder.
	 */
	void setSearchZonePlaceHolder(final IDynamicLocalizationsWrapper searchZonePlaceHolder);

	/**
	 * @return the list of available searches
	 */
	List<String> getAvailableSearches();

	/**
	 * @param availableSearches
	 *            the list of available searches to be set.
	 */
	void setAvailableSearches(final List<String> availableSearches);
}
