package com.wellavan.workplace.sdk.modules;

import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.axemble.vdoc.sdk.interfaces.IViewController;
import com.wellavan.workplace.sdk.beans.IBean;

import java.util.Collection;
import java.util.Comparator;

/**
 * Bean module typed by the bean it handles. Being an IModule, it must be closed after use.
 */
public interface IBeanModule<T extends IBean> extends IModule {

    T findByProtocolURI(IContext context, String protocolURI);

    /**
     * Return all beans matching the criteria of this view.
     */
    Collection<T> evaluate(IViewController view);

    /**
     * Return all beans matching the criteria of this view and sort it upon the given comparator.
     */
    Collection<T> evaluate(IViewController view, Comparator<T> comparator);

    /**
     * Returns false when another resource already uses the same reference, which blocks the save.
     */
    boolean checkUnicity(IResource iResource);

    /**
     * Prefix used to build references of this module's beans.
     */
    String getReferencePrefix();

}
