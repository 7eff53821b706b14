/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;

/**
 * A named attribute of a user (older API than the extended attributes).
 */
public interface IAttribute {

	String getName();
}
