/*
 * Base wrapper that binds a bean to exactly one non-null platform resource. It exposes the
 * resource's reference, id and save, and orders beans by their comparison value.
 */
package com.wellavan.workplace.impl.entity;

import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.IResource;
import com.wellavan.workplace.sdk.beans.IBean;

import org.apache.commons.lang3.Validate;

public abstract class Entity<T extends IResource> implements IBean {

    protected final T resource;

    public Entity(T resource) {
        // Validate.notNull throws on a null resource, so the accessors never need a null check.
        Validate.notNull(resource);
        this.resource = resource;
    }

    public String getReference() {
        return (String) this.resource.getValue("sys_Reference");
    }

    public void setReference(String reference) {
        this.resource.setValue("sys_Reference", reference);
    }

    public void save(IContext context) {
        resource.save(context);
    }

    public T getResource() {
        return resource;
    }

    public String getId() {
        return getResource().getProtocolURI(true);
    }

    @Override
    public int compareTo(IBean o) {
        // Ordering delegates to getComparisonValue on both sides, so a null value on this side
        // throws NullPointerException.
        return getComparisonValue().compareTo(o.getComparisonValue());
    }
}
