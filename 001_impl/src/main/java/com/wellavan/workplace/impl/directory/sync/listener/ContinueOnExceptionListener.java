/*
 * Logs each exception event as a warning with its stack trace and then clears the event's
 * exception; before and after events keep the inherited debug logging.
 */
package com.wellavan.workplace.impl.directory.sync.listener;

import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.sdk.extension.SDKExtensionExceptionEvent;
import com.wellavan.workplace.sdk.extension.SDKExtensionListener;

public class ContinueOnExceptionListener extends LoggerSDKListener implements SDKExtensionListener<Object> {

    public ContinueOnExceptionListener(Logger logger) {
        super(logger);
    }

    public void onException(SDKExtensionExceptionEvent<Object> event) {
        this.logger.warn("Exception found but continue",event.getException());
        event.setException(null);
    }
}
