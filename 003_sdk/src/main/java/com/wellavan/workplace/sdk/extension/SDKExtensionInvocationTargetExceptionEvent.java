/*
 * Unwraps reflection's wrapper: when the invoked method threw an Exception, that exception
 * replaces the wrapper. An Error or a null cause leaves the wrapper stored.
 */
package com.wellavan.workplace.sdk.extension;

import java.lang.reflect.InvocationTargetException;

public class SDKExtensionInvocationTargetExceptionEvent<T> extends SDKExtensionExceptionEvent<T> {

    public SDKExtensionInvocationTargetExceptionEvent(SDKExtensionEvent<T> event, InvocationTargetException e) {
        super(event, e);

        if (e.getTargetException() != null)
            if (e.getTargetException() instanceof Exception) {
                setException((Exception) e.getTargetException());
            }
    }
}
