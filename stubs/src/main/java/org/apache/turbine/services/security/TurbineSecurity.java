/*
 * Stand-in for the host platform, written from this project's calls.
 */
package org.apache.turbine.services.security;

import com.axemble.vdoc.directory.domain.User;
import com.axemble.vdoc.sdk.modules.impl.DirectoryModuleImpl;

/**
 * The security service.
 */
public class TurbineSecurity {

	/** The administrator. */
	public static User getSysAdmin() {
		return DirectoryModuleImpl.sysadmin();
	}
}
