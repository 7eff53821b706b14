/*
 * Typed view over the storage resource that holds the portal's branding: colors, header logo,
 * search zone image and texts, home message, and the list of available searches. Each accessor
 * reads or writes one named column. Attachment columns hold collections; the accessors reduce them
 * to their first element on read and wrap the value in a one-element list on write. Localized
 * texts are passed through as wrappers.
 */
package com.wellavan.workplace.impl.entity;

import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IDynamicLocalizationsWrapper;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.wellavan.workplace.sdk.beans.IBranding;

import edu.emory.mathcs.backport.java.util.Collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The entity as a whole is not localizable; its localized texts live in separate wrapper columns.
 */
public class BrandingEntity extends NoLocalizableEntity<IStorageResource> implements IBranding {

    /**
     * Column names used by the accessors below; each getter and setter pair uses the same
     * constant.
     */
    public static final String HOME_MESSAGE = "HomeMessage";

    public static final String HEADER_COLOR = "HeaderColor";

    public static final String HEADER_LOGO = "HeaderLogo";

    public static final String HEADER_TEXT_COLOR = "HeaderTextColor";

    public static final String DELIMITER_COLOR = "DelimiterColor";

    public static final String SEARCH_ZONE_IMAGE = "SearchZoneImage";

    public static final String SEARCH_ZONE_COLOR = "SearchZoneColor";

    public static final String SEARCH_ZONE_TEXT_COLOR = "SearchZoneTextColor";

    public static final String SEARCH_ZONE_SEARCH_INTRODUCTION = "SearchZoneSearchIntroduction";

    public static final String SEARCH_ZONE_PLACEHOLDER = "SearchZonePlaceHolder";

    public static final String AVAILABLE_SEARCHES = "AvailableSearches";

    /**
     * The resource must not be null, because the base entity rejects a null resource.
     */
    public BrandingEntity(IStorageResource resource) {
        super(resource);
    }

    public IDynamicLocalizationsWrapper getHomeMessage() {
        // Home message, search introduction and placeholder are returned as localization wrappers
        // without resolving a language.
        return (IDynamicLocalizationsWrapper) resource.getValue(HOME_MESSAGE);
    }

    public void setHomeMessage(IDynamicLocalizationsWrapper homeMessage) {
        resource.setValue(HOME_MESSAGE, homeMessage);
    }

    @Override
    public String getHeaderColor() {
        // Color columns are plain strings, returned as stored or null when unset.
        return (String) resource.getValue(HEADER_COLOR);
    }

    public void setHeaderColor(String headerColor) {
        resource.setValue(HEADER_COLOR, headerColor);
    }

    @Override
    public String getDelimiterColor() {
        return (String) resource.getValue(DELIMITER_COLOR);
    }

    public void setDelimiterColor(String delimiterColor) {
        resource.setValue(DELIMITER_COLOR, delimiterColor);
    }

    @Override
    public String getHeaderTextColor() {
        return (String) resource.getValue(HEADER_TEXT_COLOR);
    }


    public void setHeaderTextColor(String headerTextColor) {
        resource.setValue(HEADER_TEXT_COLOR, headerTextColor);
    }

    @Override
    public String getSearchZoneColor() {
        return (String) resource.getValue(SEARCH_ZONE_COLOR);
    }

    public void setSearchZoneColor(String searchZoneColor) {
        resource.setValue(SEARCH_ZONE_COLOR, searchZoneColor);
    }

    @Override
    public String getSearchZoneTextColor() {
        return (String) resource.getValue(SEARCH_ZONE_TEXT_COLOR);
    }

    public void setSearchZoneTextColor(String searchZoneTextColor) {
        resource.setValue(SEARCH_ZONE_TEXT_COLOR, searchZoneTextColor);
    }

    public IAttachment getHeaderLogo() {
        // Attachment columns hold a collection. Null or empty both mean no logo.
        Collection headerLogo = (Collection) resource.getValue(HEADER_LOGO);
        // Only the first attachment is returned, and any further ones stored in the column are
        // ignored.
        return headerLogo == null || headerLogo.isEmpty() ? null : (IAttachment) headerLogo.iterator().next();
    }

    public void setHeaderLogo(IAttachment headerLogo) {
        // Wrapping the value in a one-element list replaces earlier attachments. Passing null
        // stores a list holding one null, which getHeaderLogo reads back as null.
        resource.setValue(HEADER_LOGO, Collections.singletonList(headerLogo));
    }

    @Override
    public IAttachment getSearchZoneImage() {
        Collection<IAttachment> searchZoneImage = (Collection<IAttachment>) resource.getValue(SEARCH_ZONE_IMAGE);
        // Same rule as the header logo: a null or empty column gives null, and otherwise the first
        // image is returned.
        return searchZoneImage == null || searchZoneImage.isEmpty() ? null : searchZoneImage.iterator().next();
    }

    public void setSearchZoneImage(IAttachment searchZoneImage) {
        resource.setValue(SEARCH_ZONE_IMAGE, Collections.singletonList(searchZoneImage));
    }

    public IDynamicLocalizationsWrapper getSearchZoneSearchIntroduction() {
        return (IDynamicLocalizationsWrapper) resource.getValue(SEARCH_ZONE_SEARCH_INTRODUCTION);
    }

    public void setSearchZoneSearchIntroduction(IDynamicLocalizationsWrapper searchZoneSearchIntroduction) {
        resource.setValue(SEARCH_ZONE_SEARCH_INTRODUCTION, searchZoneSearchIntroduction);
    }

    @Override
    public List<String> getAvailableSearches() {
        // An unset column yields a new empty list, so callers can iterate without a null check.
        // Adding to that new list does not change the resource.
        List<String> availableSearches = (List<String>) resource.getValue(AVAILABLE_SEARCHES);
        if (availableSearches == null) {
            return new ArrayList<>();
        }
        return availableSearches;
    }

    public void setAvailableSearches(List<String> availableSearches) {
        resource.setValue(AVAILABLE_SEARCHES, availableSearches);
    }

    public IDynamicLocalizationsWrapper getSearchZonePlaceHolder() {
        return (IDynamicLocalizationsWrapper) resource.getValue(SEARCH_ZONE_PLACEHOLDER);
    }

    public void setSearchZonePlaceHolder(IDynamicLocalizationsWrapper searchZonePlaceHolder) {
        resource.setValue(SEARCH_ZONE_PLACEHOLDER, searchZonePlaceHolder);
    }
}
