/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.sdk;

import com.axemble.easysite.dao.domain.impl.NodeImpl;
import com.axemble.easysite.dao.domain.impl.SiteImpl;
import com.axemble.vdoc.sdk.interfaces.IContext;
import com.axemble.vdoc.sdk.interfaces.ISite;

/**
 * {@link ISite} over a stored site.
 */
public class EzsSite implements ISite {
	/** Start of the protocol URIs of site nodes; the node id follows. */
	public static final String PROTOCOL_URI_PREFIX = "uri://easysite/node/";

	private final SiteImpl site;

	public EzsSite(SiteImpl site) {
		this.site = site;
	}

	/**
	 * @return the protocol URI of a site node
	 */
	public static String protocolURI(NodeImpl node) {
		return PROTOCOL_URI_PREFIX + node.getId();
	}

	@Override
	public SiteImpl getNativeObject() {
		return site;
	}

	@Override
	public Object getId() {
		return site.getId();
	}

	@Override
	public String getName() {
		return site.getName();
	}

	/**
	 * Nothing to write: the stored site is changed in place.
	 */
	@Override
	public boolean save(IContext context) {
		return true;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof EzsSite && ((EzsSite) obj).site == site;
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(site);
	}

	@Override
	public String toString() {
		return site.toString();
	}
}
