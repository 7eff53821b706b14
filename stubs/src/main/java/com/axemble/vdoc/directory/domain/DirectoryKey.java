/*
 * Stand-in for the host platform, written from this project's calls.
 */
package com.axemble.vdoc.directory.domain;

import com.axemble.vdoc.sdk.interfaces.IStorageKey;

/**
 * The id of a directory object.
 */
public final class DirectoryKey implements IStorageKey {

	private final long value;

	public DirectoryKey(long value) {
		this.value = value;
	}

	public long toLong() {
		return value;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof DirectoryKey && ((DirectoryKey) other).value == value;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
