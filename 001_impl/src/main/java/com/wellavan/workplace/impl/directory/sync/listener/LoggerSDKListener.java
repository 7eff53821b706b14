/*
 * Base listener that writes each event's string form to the given logger: before and after events
 * at debug level, exception events at error level. Subclasses share the protected logger and
 * replace whichever callbacks they override.
 */
package com.wellavan.workplace.impl.directory.sync.listener;

import com.axemble.vdoc.sdk.exceptions.SDKException;
import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.sdk.extension.SDKExtensionEvent;
import com.wellavan.workplace.sdk.extension.SDKExtensionExceptionEvent;
import com.wellavan.workplace.sdk.extension.SDKExtensionListener;

public class LoggerSDKListener implements SDKExtensionListener<Object> {
    protected final Logger logger;

    public LoggerSDKListener(Logger logger) {
        this.logger = logger;
    }

    public void onBefore(SDKExtensionEvent<Object> event) throws SDKException {
        this.logger.debug(event.toString());
    }

    public void onAfter(SDKExtensionEvent<Object> event) throws SDKException {
        this.logger.debug(event.toString());
    }

    public void onException(SDKExtensionExceptionEvent<Object> event) {
        this.logger.error(event.toString());
    }
}
