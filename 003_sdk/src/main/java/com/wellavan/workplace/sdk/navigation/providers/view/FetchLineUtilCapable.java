package com.wellavan.workplace.sdk.navigation.providers.view;

import com.axemble.vdoc.sdk.structs.ExternalElement;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;

/**
 * Implemented by classes able to fetch a view line for an element.
 * 
 *
 */
interface FetchLineUtilCapable<T> {

	/**
	 * The loading of the element was successful.
	 * 
	 * @param viewModelItem
	 * @param element
	 */
	void fetchFoundLine(ViewModelItem viewModelItem, T element);

	/**
	 * The loading of the element was not successful.
	 * 
	 * @param viewModelItem
	 * @param externalElement
	 */
	void fetchNotFoundLine(ViewModelItem viewModelItem, ExternalElement externalElement);

}
