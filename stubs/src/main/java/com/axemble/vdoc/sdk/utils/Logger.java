/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.utils;

/**
 * Logger of the platform's SDK; writes through log4j as {@link com.axemble.vdp.utils.Logger} does.
 */
public class Logger extends com.axemble.vdp.utils.Logger {

	protected Logger(org.apache.log4j.Logger delegate) {
		super(delegate);
	}

	public static Logger getLogger(Class<?> clazz) {
		return new Logger(org.apache.log4j.Logger.getLogger(clazz));
	}
}
