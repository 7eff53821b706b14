/*
 * Carries one application's display and navigation settings as a mutable bean extending Dto, with
 * plain getters and setters. The only coupling between fields is in setIndicatorRestUrl, which
 * also writes the deprecated updateCounterUrl. The comparison value comes from the inherited
 * title.
 */
package com.wellavan.workplace.rest.api.dto;

import com.wellavan.workplace.sdk.beans.types.ApplicationType;

public class ApplicationDto extends Dto {

    protected String reference;
    protected String tileColor;

    protected ApplicationType type;

    protected String link;

    protected String icon;
    /**
     * Stays false, the Java default for a boolean field, until setTargetBlank is called.
     */
    protected boolean targetBlank;
    protected String helpLinkJS;

    protected String keywords;
    /**
     * This field has no getter or setter of its own; within this class it is written only by
     * setIndicatorRestUrl.
     */
    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    protected String updateCounterUrl;
    protected String indicatorRestUrl;

    public String getTileColor() {
        return tileColor;
    }

    public void setTileColor(String tileColor) {
        this.tileColor = tileColor;
    }

    public ApplicationType getType() {
        return type;
    }

    public void setType(ApplicationType type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isTargetBlank() {
        return targetBlank;
    }

    public void setTargetBlank(boolean targetBlank) {
        this.targetBlank = targetBlank;
    }

    public String getHelpLinkJS() {
        return helpLinkJS;
    }

    public void setHelpLinkJS(String helpLinkJS) {
        this.helpLinkJS = helpLinkJS;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getIndicatorRestUrl() {
        return indicatorRestUrl;
    }

    /**
     * Passing null clears both URL fields at once.
     */
    public void setIndicatorRestUrl(String indicatorRestUrl) {
        // the deprecated field mirrors the indicator URL
        this.updateCounterUrl = indicatorRestUrl;
        this.indicatorRestUrl = indicatorRestUrl;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    /**
     * Comparison uses the title, so two applications with the same title give equal comparison
     * values.
     */
    @Override
    public String getComparisonValue() {
        return getTitle();
    }
}
