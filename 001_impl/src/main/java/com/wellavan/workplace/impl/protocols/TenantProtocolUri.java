package com.wellavan.workplace.impl.protocols;

import com.axemble.vdoc.core.protocols.AbstractProtocolUriExtension;
import com.wellavan.workplace.sdk.hub.Tenant;

/**
 * Tenant protocol extension
 * 
 */
public class TenantProtocolUri extends AbstractProtocolUriExtension<Tenant, Object> {
	/**
	 * Any suffix resolves to the single tenant instance, and the argument is ignored.
	 */
	@Override
	public Tenant getObjectByShortSuffix(String arg) {
		return Tenant.getInstance();
	}

	@Override
	public String getObjectShortSuffix(Tenant obj) {
		return obj.getName();
	}

	@Override
	public Tenant getObjectByLongSuffix(Object parent, String shortSuffix) {
		return getObjectByShortSuffix(shortSuffix);
	}

	/**
	 * The long and short suffixes are both the tenant name.
	 */
	@Override
	public String getObjectLongSuffix(Tenant obj) {
		return getObjectShortSuffix(obj);
	}

	@Override
	public String getObjectDisplayLabel(Tenant obj, String lang) {
		return obj.getName();
	}

	/**
	 * The tenant is the root of the hierarchy and has no parent.
	 */
	@Override
	public Object getParentObject(Tenant arg) {
		return null;
	}
}
