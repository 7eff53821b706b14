package com.wellavan.workplace.impl.directory.sync;

import com.axemble.vdoc.sdk.utils.Logger;
import com.wellavan.workplace.sdk.extension.SDKExtensionEvent;
import com.wellavan.workplace.sdk.extension.SDKExtensionExceptionEvent;
import com.wellavan.workplace.sdk.extension.SDKExtensionInvocationTargetExceptionEvent;
import com.wellavan.workplace.sdk.extension.SDKExtensionListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * Dynamic proxy invocation handler notifying {@link SDKExtensionListener}s around each call on the target.
 *
 * @param <T> type of the decorated target
 */
public class SDKInvocationHandler<T> implements InvocationHandler {

    private static final Logger LOG = Logger.getLogger(SDKInvocationHandler.class);

    /** The decorated instance that is called */
    private final T target;

    /** The list of {@link SDKExtensionListener} attached to this proxy */
    private final List<SDKExtensionListener<T>> listeners = new ArrayList<SDKExtensionListener<T>>();

    /**
     * Constructor
     *
     * @param target the decorated instance that calls are forwarded to
     */
    public SDKInvocationHandler(final T target) {
        Validate.notNull(target);
        this.target = target;
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Exception {

        // A call with no arguments gives null args. It becomes an empty list, so listeners never
        // see null.
        SDKExtensionEvent<T> event = new SDKExtensionEvent<T>(method.getName(),
                args == null ? Collections.<Object>emptyList() : Arrays.asList(args), target);

        // An exception from an onBefore or onAfter listener is caught by the generic catch and
        // sent to onException. If onBefore throws, the target is not called.
        try {
            // Invoke listeners onBefore method
            for (final SDKExtensionListener<T> listener : this.listeners) {
                listener.onBefore(event);
            }

            // Invoke target instance method call
            event.setResult(method.invoke(target, args));

            // Invoke listeners onAfter method
            for (final SDKExtensionListener<T> listener : this.listeners) {
                listener.onAfter(event);
            }

            return event.getResult();

        } catch (InvocationTargetException ite) {
            // This branch is for exceptions thrown by the target itself, which reflection wraps.
            SDKExtensionInvocationTargetExceptionEvent<T> invocationTargetExceptionEvent =
                    new SDKExtensionInvocationTargetExceptionEvent<T>(event, ite);

            this.handleExceptionEvent(invocationTargetExceptionEvent);
        }
        catch (Exception e) {
            SDKExtensionExceptionEvent<T> exceptionEvent = new SDKExtensionExceptionEvent<T>(event, e);

            this.handleExceptionEvent(exceptionEvent);
        }

        // Reached only when the event holds no exception after the listeners ran. The event's
        // current result is then returned instead of throwing.
        return event.getResult();
    }

    private void handleExceptionEvent(final SDKExtensionExceptionEvent<T> exceptionEvent) throws Exception {
        for (final SDKExtensionListener<T> listener : this.listeners) {
            listener.onException(exceptionEvent);
        }

        if (exceptionEvent.getException() != null) {
            throw exceptionEvent.getException();
        }
    }

    /**
     * Adds a new {@link SDKExtensionListener} to this proxy.
     *
     * @param listener the listener to add
     *
     * @return if this listener was successfully added to this proxy
     */
    public boolean addListener(SDKExtensionListener<T> listener) {
        // Listeners are called in the order they were added, for every phase.
        LOG.debug("new listener append");
        return this.listeners.add(listener);
    }

}
