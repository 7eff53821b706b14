package com.wellavan.workplace.sdk.navigation.providers.view;

import com.axemble.vdoc.sdk.Modules;
import com.axemble.vdoc.sdk.exceptions.ModuleException;
import com.axemble.vdoc.sdk.modules.IPortalModule;
import com.axemble.vdoc.sdk.structs.ExternalElement;
import com.axemble.vdoc.sdk.utils.Logger;
import com.axemble.vdp.ui.framework.composites.base.models.views.ViewModelItem;

/**
 * Provides common utility methods for the implementations of {@link FetchLineUtilCapable}.<br>
 * Main role is to try to load the element if null is provided.
 * 
 *
 */
class FetchLineUtil {

	private static final Logger LOG = Logger.getLogger(FetchLineUtil.class);

	private FetchLineUtil() {
		// only static methods
	}

	/**
	 * Fetches the line data from the provided element and, if null, from the element loaded by the object's URI.
	 * 
	 * @param object
	 * @param element
	 * @param fetchLineUtilCapable
	 * @return
	 */
	public static <T> ViewModelItem fetchLine(ExternalElement object, T element,
			FetchLineUtilCapable<T> fetchLineUtilCapable) {
		if (element == null) {
			IPortalModule portalModule = Modules.getPortalModule();
			try {
				// This cast is unchecked. An element of another type is only detected when the
				// capable implementation uses it.
				element = (T) portalModule.getElementByProtocolURI(object.getKey());
			} catch (ModuleException e) {
				// A failed lookup is logged at debug level only, and the line is rendered as not
				// found.
				LOG.debug(e);
			} finally {
				// Released in finally, whether or not the lookup succeeded.
				Modules.releaseModule(portalModule);
			}
		}

		ViewModelItem viewModelItem = new ViewModelItem(object);
		if (element == null) {
			fetchLineUtilCapable.fetchNotFoundLine(viewModelItem, object);
		} else {
			fetchLineUtilCapable.fetchFoundLine(viewModelItem, element);
		}

		return viewModelItem;
	}

}
