/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.easysite.dao.domain.impl;

import com.triactive.jdo.store.OID;

/**
 * Stored form of a site: the root folder of its topics and pages. Its id is an {@link OID}.
 */
public class SiteImpl extends FolderImpl {
	public SiteImpl(String name) {
		super(new OID(nextId()), name);
	}
}
