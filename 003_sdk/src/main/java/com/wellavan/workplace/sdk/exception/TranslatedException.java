/*
 * Exception whose localized message is produced once, at construction, by looking up the message
 * key and parameters in LocalizationMap. The locale comes from the first available source: the
 * Navigator's execution context, then the EzsToken site module's execution context, then
 * LocalizationMap's default locale string. getMessage keeps the raw key, while getLocalizedMessage
 * returns the translation.
 */
package com.wellavan.workplace.sdk.exception;

import com.axemble.easysite.ui.servlets.EzsToken;
import com.axemble.vdoc.sdk.interfaces.runtime.IExecutionContext;
import com.axemble.vdoc.sdk.modules.IBaseSiteModule;
import com.axemble.vdp.localization.structures.LocalizationMap;
import com.axemble.vdp.ui.framework.foundation.Navigator;

import java.util.Locale;

public class TranslatedException extends Exception {

    private final String localizedMessage;

    public TranslatedException(String message) {
        this(message, new String[0]);
    }

    public TranslatedException(Exception e, String message) {
        // Passes null as the whole parameter array, not an empty array.
        this(e, message, null);
    }

    public TranslatedException(String message, String... messageParameters) {
        this(null, message, messageParameters);
    }

    public TranslatedException(Exception e, String message, String... messageParameters) {
        super(message, e);

        // Runs inside the constructor, so the locale reflects the context that is current when the
        // exception is created. An IllegalStateException from getLocale therefore escapes from
        // construction itself.
        localizedMessage = translateMessage(message, messageParameters);
    }

    private String translateMessage(String message, String... messageParameters) {
        Locale locale = getLocale();

        return LocalizationMap.getString(message, locale, messageParameters);
    }

    private Locale getLocale() {
        Locale locale = getLocaleFromNavigator();

        if (locale == null) {
            locale = getLocaleFromEzsToken();
        }

        if (locale == null) {
            locale = getDefaultLocale();
        }

        if (locale == null) {
            throw new IllegalStateException("No locale could be found. ");
        }

        return locale;
    }

    private Locale getDefaultLocale() {
        Locale locale = null;
        String localeAsString = LocalizationMap.getDefaultLocal();

        if (localeAsString != null) {
            // The whole string becomes the language code; no country or variant is set.
            locale = new Locale(localeAsString);
        }

        return locale;
    }

    private Locale getLocaleFromEzsToken() {
        Locale locale = null;

        IBaseSiteModule siteModule = EzsToken.getSiteModule();
        IExecutionContext executionContext;

        // Both the module and its execution context are null-checked, and either one missing makes
        // this source yield null.
        if (siteModule != null && (executionContext = siteModule.getExecutionContext()) != null) {
            locale = executionContext.getLocale();
        }

        return locale;
    }

    private Locale getLocaleFromNavigator() {
        Locale locale = null;
        Navigator navigator = Navigator.getNavigator();
        IExecutionContext executionContext;

        if (navigator != null && (executionContext = navigator.getExecutionContext()) != null) {
            locale = executionContext.getLocale();
        }

        return locale;
    }

    @Override
    public String getLocalizedMessage() {
        return localizedMessage;
    }
}
