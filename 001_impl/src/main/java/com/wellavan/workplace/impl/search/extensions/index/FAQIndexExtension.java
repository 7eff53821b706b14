/*
 * Supplies the search indexer with per-locale values for FAQ storage resources: title, link and
 * custom tags. The title and custom tag methods apply the same language gate. An FAQ whose
 * Language field is set gives real content only to locales with that language code. Other locales
 * get an empty title and placeholder tag values marked not searchable. Within a matching locale,
 * each custom tag is resolved by its name to association URIs, localized category labels, fixed
 * defaults or the base class's values.
 */
package com.wellavan.workplace.impl.search.extensions.index;

import com.axemble.axvdocsearch.core.beans.CustomTag;
import com.axemble.axvdocsearch.core.controllers.interfaces.IIndexController;
import com.axemble.axvdocsearch.extensions.base.implementation.BaseVDPJStorageResourceIndexExtension;
import com.axemble.vdoc.sdk.interfaces.IDynamicLocalizationsWrapper;
import com.axemble.vdoc.sdk.interfaces.IStorageResource;
import com.wellavan.workplace.impl.configuration.WorkplaceConfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.turbine.Turbine;

/**
 * Class permitting to index Faq in vdSearch
 */
public class FAQIndexExtension extends BaseVDPJStorageResourceIndexExtension {
	/**
	 * Attribute associated categories
	 */
	public static final String ASSOCIATED_CATEGORIES = "AssociatedCategories";
	/**
	 * Attribute language
	 */
	public static final String LANGUAGE = "Language";
	/**
	 * Associated Applications attribute
	 */
	public static final String ASSOCIATED_APPLICATIONS = "AssociatedApplications";
	/**
	 * Order attribute
	 */
	public static final String ORDER = "Order";
	/**
	 * Custom tag name whose value is hidden when DetailedAnswer is absent or empty, and which gets
	 * no value otherwise.
	 */
	public static final String HIDE_LINK = "hideLink";

	@Override
	public String getTitleTagValue(Locale locale, Object sourceObject) {
		IStorageResource faq = (IStorageResource) sourceObject;
		String language = (String) faq.getValue(LANGUAGE);
		// A blank Language means the FAQ applies to every locale; otherwise only to locales whose
		// language code equals it exactly, e.g. Language fr matches fr_FR but not en_US.
		if (StringUtils.isBlank(language) || locale.getLanguage().equals(language)) {
			return super.getTitleTagValue(locale, sourceObject);
		} else {
			// Non-matching locales get an empty title, so the FAQ carries no title in those
			// locales' entries.
			return "";
		}
	}

	@Override
	public String getHyperLinkTagValue(Locale locale, Object sourceObject) {
		// Builds contextPath/easysite/<site name>/question?q=<protocol URI>, reading the site name
		// from the configuration singleton on every call, e.g.
		// /ctx/easysite/portal/question?q=<URI>.
		return Turbine.getContextPath() + "/" + "easysite" + "/" + WorkplaceConfiguration.getInstance().getSiteName() + "/" + "question?" + "q" + "=" + ((IStorageResource) sourceObject).getProtocolURI();
	}

	@Override
	public Collection<Object> getCustomTagValue(Locale locale, Object sourceObject, CustomTag customTag) {
		IStorageResource faq = (IStorageResource) sourceObject;
		String language = (String) faq.getValue(LANGUAGE);
		// Uses the same language test as getTitleTagValue, so the title and the tags agree on
		// which locales index the FAQ.
		if (StringUtils.isBlank(language) || locale.getLanguage().equals(language)) {
			return getSearchableCustomTagValue(locale, sourceObject, customTag, faq);
		} else {
			return getEmptyLanguageCustomTagValue(customTag);
		}
	}

	/**
	 * Matches the tag name in a fixed order and the first match wins; any unmatched name, and
	 * Order when a value is stored, is delegated to the base class.
	 */
	private Collection<Object> getSearchableCustomTagValue(Locale locale, Object sourceObject, CustomTag customTag, IStorageResource faq) {
		Collection<Object> objectsToIndex = new ArrayList<Object>();
		if (ASSOCIATED_CATEGORIES.equals(customTag.getName())) {
			return getProtocolURICollection(faq, ASSOCIATED_CATEGORIES);
		} else if (ASSOCIATED_APPLICATIONS.equals(customTag.getName())) {
			return getProtocolURICollection(faq, ASSOCIATED_APPLICATIONS);
		} else if ("AssociatedCategoriesLabel".equals(customTag.getName())) {
			return getLabelsCollection(faq, ASSOCIATED_CATEGORIES, "CategoryTitle", locale.getLanguage());
		} else if ("searchable".equals(customTag.getName())) {
			// Matching locales mark the FAQ searchable, the counterpart of the false set for other
			// locales.
			objectsToIndex.add(Boolean.valueOf(true));
			return objectsToIndex;
		} else if (ORDER.equals(customTag.getName()) && faq.getValue(ORDER) == null) {
			// An FAQ with no Order value gets the largest int, placing it after every explicitly
			// ordered FAQ in an ascending sort.
			objectsToIndex.add(Integer.valueOf(Integer.MAX_VALUE));
			return objectsToIndex;
		} else if (HIDE_LINK.equals(customTag.getName())) {
			String details = "";
			Object detailObject = faq.getValue("DetailedAnswer");
			if (detailObject != null) {
				// DetailedAnswer is stored as bytes; here they are decoded with the platform
				// default charset only to test for emptiness.
				details = new String((byte[])detailObject);
			}
			// Only an empty answer adds hidden; a non-empty answer returns an empty collection, so
			// the tag gets no value.
			if (StringUtils.isEmpty(details))
				objectsToIndex.add("hidden");
			return objectsToIndex;
		} 
		return super.getCustomTagValue(locale, sourceObject, customTag);
	}

	/**
	 * Placeholder values for locales the FAQ does not belong to: searchable becomes false, TEXT
	 * tags get an empty string and other tag types a single null element, so each tag still gets
	 * exactly one value.
	 */
	private Collection<Object> getEmptyLanguageCustomTagValue(CustomTag customTag) {
		ArrayList<Object> objectsToIndex = new ArrayList<Object>();
		if ("searchable".equals(customTag.getName())) {
			objectsToIndex.add(Boolean.valueOf(false));
		} else if (customTag.getType() == IIndexController.IndexType.TEXT.toInt()) {
			objectsToIndex.add("");
		} else {
			objectsToIndex.add(null);
		}
		return objectsToIndex;
	}

	private Collection<Object> getProtocolURICollection(IStorageResource faq, String fieldName) {
		// A HashSet drops duplicates when two associated items give the same URI.
		Collection<Object> objectsToIndex = new HashSet<>();
		// A null or empty association field yields an empty set.
		Collection<IStorageResource> associatedElements = (Collection<IStorageResource>) faq.getValue(fieldName);
		if (CollectionUtils.isNotEmpty(associatedElements)) {
			Iterator<IStorageResource> iterator = associatedElements.iterator();
			while (iterator.hasNext()) {
				IStorageResource associatedItem = iterator.next();
				objectsToIndex.add(associatedItem.getProtocolURI());
				// Each association adds both getProtocolURI() and getProtocolURI(true); the set
				// collapses them to one entry when they are equal.
				objectsToIndex.add(associatedItem.getProtocolURI(true));
			}
		}
		return objectsToIndex;
	}

	private Collection<Object> getLabelsCollection(IStorageResource faq, String fieldName, String labelFieldName, String language) {
		Collection<Object> objectsToIndex = new HashSet<>();
		Collection<IStorageResource> associatedElements = (Collection<IStorageResource>) faq.getValue(fieldName);
		if (CollectionUtils.isNotEmpty(associatedElements)) {
			Iterator<IStorageResource> iterator = associatedElements.iterator();
			while (iterator.hasNext()) {
				IStorageResource associatedItem = iterator.next();
				// Items without a non-blank label for the language add null, which the HashSet
				// keeps at most once.
				String value = getDynamicLocalizationWrapperValue(labelFieldName, language, associatedItem);
				objectsToIndex.add(value);
			}
		}
		return objectsToIndex;
	}

	/**
	 * Returns the item's label for the language, or null when the language or the wrapper is null
	 * or the label is blank.
	 */
	private String getDynamicLocalizationWrapperValue(String labelFieldName, String language, IStorageResource associatedItem) {
		IDynamicLocalizationsWrapper wrapper = (IDynamicLocalizationsWrapper) associatedItem.getValue(labelFieldName);
		if (language != null && wrapper != null) {
			String value = wrapper.getLabel(language);
			if (StringUtils.isNotBlank(value))
				return value;
		}
		return null;
	}
}
