/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdp.utils;

/**
 * Logger of the platform; writes through log4j.
 */
public class Logger {
	private final org.apache.log4j.Logger delegate;

	protected Logger(org.apache.log4j.Logger delegate) {
		this.delegate = delegate;
	}

	public static Logger getLogger(Class<?> clazz) {
		return new Logger(org.apache.log4j.Logger.getLogger(clazz));
	}

	public void debug(Object message) {
		delegate.debug(message);
	}

	public void debug(Object message, Throwable t) {
		delegate.debug(message, t);
	}

	public void info(Object message) {
		delegate.info(message);
	}

	public void warn(Object message) {
		delegate.warn(message);
	}

	public void warn(Object message, Throwable t) {
		delegate.warn(message, t);
	}

	public void error(Object message) {
		delegate.error(message, message instanceof Throwable ? (Throwable) message : null);
	}

	public void error(Object message, Throwable t) {
		delegate.error(message, t);
	}
}
