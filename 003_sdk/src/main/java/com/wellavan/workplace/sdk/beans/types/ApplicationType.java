package com.wellavan.workplace.sdk.beans.types;

import com.axemble.vdoc.sdk.interfaces.IOptionList;
import com.axemble.vdp.localization.structures.LocalizationMap;
import com.axemble.vdp.ui.framework.widgets.list.Option;

import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

/**
 * This enum contains all available workplace application type.
 */
public enum ApplicationType {

	/**
	 * Application displaying Moov tasks.
	 */
	PROCESS(0L),

	/**
	 * Link application. Not displayed in Moov.
	 */
	LINK(1L),

	/**
	 * Document application.
	 */
	DOCUMENT(2L),

	/**
	 * SSO link application.
	 */
	SSO_LINK(3L);

	/**
	 * Key matched by valueOf and used as the option value. It must stay unique, or later constants
	 * become unreachable by key.
	 */
	private final Long	key;

	private ApplicationType(final Long key) {
		this.key = key;
	}

	/**
	 * Method responsible for getting the enum value from its key.
	 * 
	 * @param key
	 *            the corresponding key number
	 * @return the corresponding Application Type
	 */
	public static ApplicationType valueOf(final long key) {
		// A key matching no constant throws rather than returning null.
		for (final ApplicationType applicationType : values()) {
			if (applicationType.getKey().longValue() == key) {
				return applicationType;
			}
		}
		throw new IllegalArgumentException("Invalid application status key");
	}

	public static Set<IOptionList.IOption> toOptionList(final Locale locale) {
		final Set<IOptionList.IOption> options = new TreeSet<IOptionList.IOption>();
		for (final ApplicationType applicationType : values()) {
			// Each label is resolved for the given locale from the constant's translation key.
			options.add(new Option(applicationType.getKey(), LocalizationMap.getString(applicationType.getTranslationKey(), locale)));
		}
		return options;
	}

	/**
	 * Method responsible for getting the application type key.
	 * 
	 * @return the corresponding Long key
	 */
	public Long getKey() {
		return this.key;
	}

	public String getTranslationKey() {
		// There is no separator, so SSO_LINK gives LG_WORKPLACE_APPLICATION_TYPESSO_LINK. Renaming
		// a constant changes its key.
		return "LG_WORKPLACE_APPLICATION_TYPE" + this.toString();
	}
}
