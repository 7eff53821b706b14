package com.wellavan.workplace.sdk.search.extensions.index;

import com.axemble.axvdocsearch.extensions.base.implementation.BaseVDPJStorageResourceIndexExtension;
import com.axemble.vdoc.sdk.interfaces.IAttachment;
import com.axemble.vdoc.sdk.interfaces.IDynamicLocalizationsWrapper;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.wellavan.workplace.sdk.dto.hub.IHubElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;
import org.apache.turbine.Turbine;

/**
 * Base index extension for hub elements; subclasses supply wrap() to turn the indexed object into
 * an IHubElement.
 */
public abstract
class AbstractHubStorageResourceIndexExtension extends BaseVDPJStorageResourceIndexExtension {

    /**
     * Return the protocol uri of the hub element
     * {@inheritDoc}
     */
    public String getIdTagValue(final Locale aLocale, final Object objectToBeIndexed) {
        // The indexed id is the element's protocol URI, the same value the hub protocol extensions
        // resolve.
        final IHubElement hubElement = wrap(objectToBeIndexed);
        return hubElement.getProtocolURI();
    }

    /**
     * Return the label of the hub element
     * {@inheritDoc}
     */
    public String getTitleTagValue(final Locale aLocale, final Object objectToBeIndexed) {
        final IHubElement hubElement = wrap(objectToBeIndexed);
        return hubElement.getDisplayLabel();
    }

    /**
     * Wrap the object to a IHubElement
     *
     * @param objectToBeIndexed object that will be added in index
     * @return an IHubElement of the hub
     */
    protected abstract IHubElement wrap(final Object objectToBeIndexed);

    /**
     * get the picture
     *
     * @param resource          picture resource
     * @param propertyName      property of picture
     * @param defaultPictureUrl default picture url
     * @return list of picture resources
     */
    public Collection<Object> getPicture(final IStorageResource resource, final String propertyName, final String defaultPictureUrl) {
        // Returns at most one URL: the first attachment of the property, else the default URL,
        // else an empty list.
        final Collection<Object> cObject = new ArrayList<Object>();

        IAttachment img = null;
        Object value =resource.getValue(propertyName);
        // The property value is treated as a collection. Only its first item counts, and a first
        // item that is not an attachment falls back to the default.
        if (value != null && !((Collection) value).isEmpty()) {
            value = ((Collection) value).iterator().next();
            if (value instanceof IAttachment) {
                img=(IAttachment) value;
            }
        }
        if (img == null) {
            if (defaultPictureUrl != null) {
                // Both URLs are prefixed with the web application context path.
                cObject.add(Turbine.getContextPath() + defaultPictureUrl);
            }
        } else {
            cObject.add(Turbine.getContextPath() + img.getURI());
        }
        return cObject;
    }

    /**
     * get the dynamicLocalizationsWrapper value
     *
     * @param aLocale    - the locale
     * @param resource   The Vdoc object.
     * @param tagName    the dynamicLocalizationsWrapper property representing a list of labels and localization.
     * @return list of dynamicLocalizationsWrapper resources
     */
    public Collection<Object> getDynamicLocalizationWrapperTag(final Locale aLocale, final IStorageResource resource, final String tagName) {
        final Collection<Object> cObject = new ArrayList<Object>();

        // The value must be an IDynamicLocalizationsWrapper or null; any other type throws
        // ClassCastException.
        final IDynamicLocalizationsWrapper dynamicLocalizationsWrapper = (IDynamicLocalizationsWrapper)resource.getValue(tagName);

        if (aLocale != null && dynamicLocalizationsWrapper!=null) {
            // Only the language is used, so a "fr_CA" locale reads the "fr" label. Blank labels
            // add nothing, giving an empty list.
            final String value = dynamicLocalizationsWrapper.getLabel(aLocale.getLanguage());
            if(StringUtils.isNotBlank(value)){
                cObject.add(value);
            }
        }
        return cObject;
    }
}
