/*
 * Maps the single Tenant to and from protocol URI suffixes. Any suffix, short or long, resolves to
 * Tenant.getInstance(). Both suffixes and the display label are the tenant name, whatever the
 * language. getParentObject returns null, so the tenant has no parent object.
 */
package com.wellavan.workplace.impl.protocols;

import com.axemble.vdoc.core.protocols.AbstractProtocolUriExtension;
import com.wellavan.workplace.sdk.hub.Tenant;

/**
 * Tenant protocol extension
 * 
 */
public class TenantProtocolUri extends AbstractProtocolUriExtension<Tenant, Object> {
	@Override
	public Tenant getObjectByShortSuffix(String shortSuffix) {
		return Tenant.getInstance();
	}

	@Override
	public String getObjectShortSuffix(Tenant tenant) {
		return tenant.getName();
	}

	@Override
	public Tenant getObjectByLongSuffix(Object parent, String longSuffix) {
		return getObjectByShortSuffix(longSuffix);
	}

	@Override
	public String getObjectLongSuffix(Tenant tenant) {
		return getObjectShortSuffix(tenant);
	}

	@Override
	public String getObjectDisplayLabel(Tenant tenant, String lang) {
		return tenant.getName();
	}

	@Override
	public Object getParentObject(Tenant tenant) {
		return null;
	}
}
