/*
 * Typed view over a storage resource that describes one application tile. Each property reads or
 * writes a named column of the wrapped resource, and the column names are exposed as constants.
 * Localized titles come from the ApplicationTitle column through the parent class. Concrete
 * application kinds extend this class and add their own columns.
 */
package com.wellavan.workplace.impl.entity;

import com.axemble.vdoc.sdk.interfaces.IDynamicLocalizationsWrapper;
import com.axemble.vdoc.sdk.interfaces.IFile;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.wellavan.workplace.sdk.beans.IApplication;
import com.wellavan.workplace.sdk.beans.types.ApplicationType;

import org.apache.commons.lang3.BooleanUtils;

/**
 * Holds the columns shared by every application; subclasses add the columns specific to their
 * kind.
 */
public abstract class ApplicationEntity extends LocalizableEntity<IStorageResource> implements IApplication {

    /**
     * Name of the localized title column, returned by getTitleColumnName for the parent's title
     * handling.
     */
    public static final String APPLICATION_TITLE = "ApplicationTitle";

    public static final String TILE_COLOR = "tileColor";

    public static final String HIGHLIGHTED = "highlighted";

    public static final String HOMEPAGE_ORDER = "homepageOrder";

    public static final String ENABLED = "enabled";

    public static final String CATEGORIES = "categories";

    public static final String TYPE = "type";

    public static final String LINK = "link";

    public static final String ICON = "icon";

    public static final String TARGET_BLANK = "targetBlank";

    public static final String HELP_LINK = "helpLink";

    public static final String HELP_TYPE = "helpType";

    public static final String HELP_DOCUMENT = "helpDocument";

    public static final String KEYWORDS = "keywords";

    public static final String EXTENSION_CLASSES = "extensionClasses";

    public static final String PARAMETERS = "parameters";

    public ApplicationEntity(IStorageResource storageResource) {
        super(storageResource);
    }

    @Override
    protected String getTitleColumnName() {
        return APPLICATION_TITLE;
    }

    public IDynamicLocalizationsWrapper getDynamicLocalizationTitle() {
        // Returns the title column as a localization wrapper, without picking a language.
        return (IDynamicLocalizationsWrapper) getResource().getValue(APPLICATION_TITLE);
    }

    @Override
    public String getTileColor() {
        return (String) getResource().getValue(TILE_COLOR);
    }

    public void setTileColor(String tileColor) {
        getResource().setValue(TILE_COLOR, tileColor);
    }

    public boolean isEnabled() {
        // A null value counts as disabled, because BooleanUtils.isTrue turns null into false. The
        // same rule holds for highlighted and targetBlank.
        return BooleanUtils.isTrue((Boolean) resource.getValue(ENABLED));
    }

    public void setEnabled(boolean enabled) {
        // The primitive is boxed, so setEnabled always writes a non-null value.
        resource.setValue(ENABLED, enabled);
    }

    public boolean isHighlighted() {
        return BooleanUtils.isTrue((Boolean) resource.getValue(HIGHLIGHTED));
    }

    public void setHighlighted(boolean highlighted) {
        resource.setValue(HIGHLIGHTED, highlighted);
    }

    public Long getHomepageOrder() {
        // Applications with no stored order get Long.MAX_VALUE, which puts them after every
        // ordered one: orders 1, null and 3 sort as 1, 3 and then the unset one.
        return getResource().getValue(HOMEPAGE_ORDER) == null ? Long.MAX_VALUE : (Long) getResource().getValue(HOMEPAGE_ORDER);
    }

    public void setHomepageOrder(Long homepageOrder) {
        // Writing null clears the order, and getHomepageOrder then falls back to Long.MAX_VALUE.
        getResource().setValue(HOMEPAGE_ORDER, homepageOrder);
    }

    @Override
    public ApplicationType getType() {
        // The column stores the numeric key written by setType, and valueOf maps that key back to
        // an ApplicationType.
        return ApplicationType.valueOf((Long) getResource().getValue(TYPE));
    }

    public void setType(ApplicationType type) {
        // type must not be null, since its key is read before anything is written.
        getResource().setValue(TYPE, type.getKey());
    }

    @Override
    public String getLink() {
        // Plain string columns return null when unset; no default is supplied.
        return (String) getResource().getValue(LINK);
    }

    public void setLink(String link) {
        getResource().setValue(LINK, link);
    }

    @Override
    public String getIcon() {
        return (String) getResource().getValue(ICON);
    }

    public void setIcon(String icon) {
        getResource().setValue(ICON, icon);
    }

    @Override
    public boolean isTargetBlank() {
        return BooleanUtils.isTrue((Boolean) getResource().getValue(TARGET_BLANK));
    }

    public void setTargetBlank(boolean targetBlank) {
        getResource().setValue(TARGET_BLANK, targetBlank);
    }

    @Override
    public String getHelpType() {
        return (String) getResource().getValue(HELP_TYPE);
    }

    public void setHelpType(String helpType) {
        getResource().setValue(HELP_TYPE, helpType);
    }

    @Override
    public String getHelpLink() {
        return (String) getResource().getValue(HELP_LINK);
    }

    public void setHelpLink(String helpLink) {
        getResource().setValue(HELP_LINK, helpLink);
    }

    @Override
    public IFile getHelpDocument() {
        return (IFile) getResource().getValue(HELP_DOCUMENT);
    }

    public void setHelpDocument(IFile helpDocument) {
        getResource().setValue(HELP_DOCUMENT, helpDocument);
    }

    @Override
    public String getKeywords() {
        return (String) getResource().getValue(KEYWORDS);
    }

    public void setKeywords(String keywords) {
        getResource().setValue(KEYWORDS, keywords);
    }

    @Override
    public String getExtensionClasses() {
        return (String) getResource().getValue(EXTENSION_CLASSES);
    }

    public void setExtensionClasses(String extensionClasses) {
        getResource().setValue(EXTENSION_CLASSES, extensionClasses);
    }

    /**
     * Parameters, like keywords and extension classes, are kept as one raw string, and no parsing
     * happens here.
     */
    public String getParameters() {
        return (String) getResource().getValue(PARAMETERS);
    }

    public void setParameters(String parameters) {
        getResource().setValue(PARAMETERS, parameters);
    }
}
