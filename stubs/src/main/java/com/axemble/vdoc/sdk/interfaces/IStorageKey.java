/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.sdk.interfaces;


/**
 * Identifier of a stored element.
 */
public interface IStorageKey {
	long toLong();
}
