/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp;

import com.axemble.vdp.services.ViewService;

/**
 * Access to the services of the process engine.
 */
public class VDPServices {
	private static final ViewService VIEW_SERVICE = new ViewService();

	public static ViewService getViewService() {
		return VIEW_SERVICE;
	}
}
