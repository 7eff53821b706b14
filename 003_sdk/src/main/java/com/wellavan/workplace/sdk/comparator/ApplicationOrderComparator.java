package com.wellavan.workplace.sdk.comparator;

import com.wellavan.workplace.sdk.beans.IApplication;

import java.util.Comparator;

/**
 * This class is the default comparator for application. It tries to order application using home page order field.
 */
public class ApplicationOrderComparator implements Comparator<IApplication> {

	private final String	language;

	/**
	 * Constructor of this class.
	 * 
	 * @param language
	 */
	public ApplicationOrderComparator(final String language) {
		this.language = language;
	}

	@Override
	public int compare(final IApplication o1, final IApplication o2) {

		// Titles in this comparator's language decide only when both orders are Long.MAX_VALUE.
		// Equal finite orders compare as 0. Both orders must be non-null.
		if (o1.getHomepageOrder().equals(Long.MAX_VALUE) && o2.getHomepageOrder().equals(Long.MAX_VALUE)) { return o1.getTitle().getLabel(this.language).compareTo(o2.getTitle().getLabel(this.language)); }

		return o1.getHomepageOrder().compareTo(o2.getHomepageOrder());
	}
}
