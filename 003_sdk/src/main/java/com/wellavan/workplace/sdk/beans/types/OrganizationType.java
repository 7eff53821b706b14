package com.wellavan.workplace.sdk.beans.types;

import org.apache.commons.lang3.Validate;

/**
 * This enum contains all available workplace organization types.
 */
public enum OrganizationType {

	INTERNAL("internal"),

	EXTERNAL("external"),

	CUSTOMERS("external.customers.company"),

	SUPPLIERS("external.suppliers.company"),

	DISTRIBUTORS("external.distributors.company");

	private final String	key;

	private OrganizationType(final String key) {

		this.key = key;
	}

	/**
	 * Method responsible for getting the enum value from its key.
	 * 
	 * @param key
	 *            the corresponding key name
	 * @return the corresponding enum, or null if none matches
	 */
	public static OrganizationType fromTypeName(final String key) {
		// A null key throws NullPointerException, while an unmatched key returns null.
		Validate.notNull(key);
		try {
			for (final OrganizationType value : values()) {
				// The match is exact and case-sensitive on the key, not the constant name.
				// "external" gives EXTERNAL, but "EXTERNAL" gives null.
				if (value.key.equals(key)) {
					return value;
				}
			}
		} catch (final IllegalArgumentException iae) {
			return null;
		}
		return null;
	}

	/**
	 * Method responsible for getting the organization type key.
	 * 
	 * @return the corresponding key name
	 */
	public String getKey() {
		return this.key;
	}
}
