/*
 * Listener taking event objects. onBefore and onAfter may throw SDKException; onException may not.
 */
package com.wellavan.workplace.sdk.extension;

import com.axemble.vdoc.sdk.exceptions.SDKException;

public interface SDKExtensionListener<T> {

    void onBefore(SDKExtensionEvent<T> event) throws SDKException;

    void onAfter(SDKExtensionEvent<T> event) throws SDKException;

    void onException(SDKExtensionExceptionEvent<T> event);
}
