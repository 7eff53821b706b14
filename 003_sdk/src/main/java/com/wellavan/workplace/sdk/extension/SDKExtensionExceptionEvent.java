/*
 * Event that copies the method, arguments and target of an existing event and adds an exception to
 * them. The exception can be replaced later through a fluent setter that returns this.
 */
package com.wellavan.workplace.sdk.extension;

public class SDKExtensionExceptionEvent<T> extends SDKExtensionEvent<T> {

    protected Exception exception;

    public SDKExtensionExceptionEvent(SDKExtensionEvent<T> event, Exception e) {
        super(event.getMethod(), event.getArgs(), event.getTarget());
        this.exception = e;
    }

    public Exception getException() {
        return exception;
    }

    public SDKExtensionExceptionEvent setException(Exception exception) {
        this.exception = exception;
        return this;
    }
}
