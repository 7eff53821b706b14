package com.wellavan.workplace.sdk.extension;

import java.util.List;

/**
 * A call made on a decorated target: the method name, its arguments, the target and, once the
 * call has returned, its result.
 */
public class SDKExtensionEvent<T> {

    protected final String method;
    protected final List<Object> args;
    protected final T target;
    protected Object result;

    public SDKExtensionEvent(String method, List<Object> args, T target) {
        this.method = method;
        this.args = args;
        this.target = target;
    }

    public String getMethod() {
        return method;
    }

    public List<Object> getArgs() {
        return args;
    }

    public T getTarget() {
        return target;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [method=" + method + ", args=" + args + ", target=" + target + "]";
    }
}
