/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk;

import com.axemble.vdoc.sdk.modules.IDirectoryModule;
import com.axemble.vdoc.sdk.modules.ILibraryModule;
import com.axemble.vdoc.sdk.modules.IPortalModule;
import com.axemble.vdoc.sdk.modules.IProjectModule;
import com.axemble.vdoc.sdk.modules.ISiteModule;
import com.axemble.vdoc.sdk.modules.IWorkflowModule;
import com.axemble.vdoc.sdk.modules.impl.DirectoryModuleImpl;
import com.axemble.vdoc.sdk.modules.impl.LibraryModuleImpl;
import com.axemble.vdoc.sdk.modules.impl.PortalModuleImpl;
import com.axemble.vdoc.sdk.modules.impl.ProjectModuleImpl;
import com.axemble.vdoc.sdk.modules.impl.SiteModuleImpl;
import com.axemble.vdoc.sdk.modules.impl.WorkflowModuleImpl;

/**
 * Entry point to the platform modules. The modules keep their data in shared in-memory stores, so
 * each call returns a new, light instance.
 */
public class Modules {
	public static IWorkflowModule getWorkflowModule() {
		return new WorkflowModuleImpl();
	}

	public static IDirectoryModule getDirectoryModule() {
		return new DirectoryModuleImpl();
	}

	public static ISiteModule getSiteModule() {
		return new SiteModuleImpl();
	}

	public static IPortalModule getPortalModule() {
		return new PortalModuleImpl();
	}

	public static ILibraryModule getLibraryModule() {
		return new LibraryModuleImpl();
	}

	public static IProjectModule getProjectModule() {
		return new ProjectModuleImpl();
	}

	/**
	 * Nothing to free in memory.
	 */
	public static void releaseModule(Object module) {
		// nothing to release
	}
}
