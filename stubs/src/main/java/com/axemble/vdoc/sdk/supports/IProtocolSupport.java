/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.supports;

/**
 * An object that has a protocol URI.
 */
public interface IProtocolSupport {
	String getProtocolURI();
}
