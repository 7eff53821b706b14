/*
 * Forwards each call made on a dynamic proxy to the wrapped target and lets every extension object
 * react before the call, after a normal return, and on failure. For each event the extensions are
 * visited in iteration order. A hook name is derived from the called method's name, looked up
 * among the extension's public methods, and invoked with the call's arguments. A failure in the
 * target is logged, reported to the extensions, then rethrown.
 */
package com.wellavan.workplace.sdk.events;

import com.axemble.vdoc.sdk.utils.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.commons.lang3.NotImplementedException;
import org.apache.commons.lang3.StringUtils;

public class SDKExtensionInvocationHandler<T> implements  InvocationHandler {

    private static final Logger LOG = Logger.getLogger(SDKExtensionInvocationHandler.class);

    /**
     * Elements are used as extension instances: their runtime class is searched for hooks, and the
     * hooks are invoked on them. The collection is iterated once per event, so it must be iterable
     * more than once.
     */
    protected final Iterable<?> extensionClasses;
    private final T target;

    public SDKExtensionInvocationHandler(final T target, final Iterable<?> extensionClasses) {
        this.target = target;
        this.extensionClasses = extensionClasses;
    }

    @Override
    public Object invoke(final Object proxy, final Method method, final Object... args) throws Exception {

        // onBefore Event
        fireExtensionClasses(EventType.ON_BEFORE, method, args);

        try {
            // ON_AFTER fires only when this call returns normally. An exception thrown inside the
            // target reaches the catch below wrapped in InvocationTargetException.
            final Object result = method.invoke(target, args);

            // onAfter Event
            fireExtensionClasses(EventType.ON_AFTER, method, args);

            return result;
        } catch (final Exception e) {
            LOG.error(e);

            // on Exception Event
            fireExtensionClasses(EventType.ON_EXCEPTION, method, args);

            throw e;
        }
    }

    private void fireExtensionClasses(final EventType eventType, final Method method, final Object... args) {
        for (final Object extensionClass : extensionClasses) {
            fireExtensionClass(extensionClass, eventType, method, args);
        }
    }

    private void fireExtensionClass(final Object extension, final EventType eventType, final Method method, final Object... args) {

        try {
            final Method sdkMethod = getSDKMethod(extension, eventType, method);
            sdkMethod.invoke(extension, args);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // A missing or inaccessible hook, or one that throws, is logged at debug level and
            // skipped, so the remaining extensions still run.
            LOG.debug(e);
        }
    }

    private Method getSDKMethod(final Object extensionClass, final EventType eventType, final Method method) throws NoSuchMethodException {
        switch (eventType) {
            case ON_BEFORE:
                // For a call to updateContent this looks up onBeforeUpdateContent. ON_AFTER gives
                // onAfterUpdateContent, and ON_EXCEPTION gives onUpdateContentException.
                return findMethod("onBefore" + StringUtils.capitalize(method.getName()), extensionClass.getClass().getMethods());
            case ON_AFTER:
                return findMethod("onAfter" + StringUtils.capitalize(method.getName()), extensionClass.getClass().getMethods());
            case ON_EXCEPTION:
                return findMethod("on" + StringUtils.capitalize(method.getName()) + "Exception", extensionClass.getClass().getMethods());
            default:
                throw new NotImplementedException("");
        }
    }

    /**
     * Matches on the name alone and ignores parameter types, so the hook's parameters must accept
     * the intercepted call's arguments.
     */
    private Method findMethod(final String name, final Method... methods) throws NoSuchMethodException {
        for(final Method method:methods){
            if(method.getName().equals(name)){
                return method;
            }
        }
        throw new NoSuchMethodException(name);
    }

    private enum EventType {
        ON_BEFORE,
        ON_AFTER,
        ON_EXCEPTION
    }
}
